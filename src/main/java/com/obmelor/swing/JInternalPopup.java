package com.obmelor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Lightweight popup panel that sits on the desktop pane one layer above the JInternalFrame holding
 * its owner, follows the owner as it moves or resizes, and is removed from the desktop while that
 * frame is inactive.
 */
public class JInternalPopup extends JPanel {
    public interface CloseListener {
        public void popupClosed();
    }
    /**
     * Constant to define the popup policy that allows an unlimited number
     * of any type of popup to be created.
     */
    static public final int NO_LIMITS          = 1;
    /**
     * Applies a rule that allows only one popup to be active on the desktop
     * pane.  Activating a new popup will kill ALL other popups for that desktop.
     */
    static public final int ONE_PER_DESKTOP    = 2;
    /**
     * Applies a rule that allows only one popup to be active on the target
     * JInternalFrame.  Activating a new popup will kill ALL other popups attached
     * to that parent frame.
     */
    static public final int ONE_PER_FRAME      = 4;
    /**
     * Applies a rule to kill the popup on the next move of the parent
     * frame.
     */
    static public final int CLOSE_ON_MOVE      = 8;
    /**
     * Applies a rule to kill the popup when the parent frame is hidden.
     */
    static public final int CLOSE_ON_HIDE      = 16;
    /**
     * Applies a rule to keep the popup shown when the parent frame is deactivated.
     */
    static public final int KEEP_ON_DEACTIVATE = 32;
    /**
     * Factory method for new popups.
     */
    static public JInternalPopup installPopup(JComponent owner) {
        // setOwner throws IllegalArgumentException when the owner has no JInternalFrame ancestor,
        // so a popup is only returned once it is registered with a frame and a desktop.
        JInternalPopup popup = new JInternalPopup();
        popup.setOwner(owner);
        return popup;
    }
    /**
     * Register a listener that is notified when this popup is closed.
     */
    public void addCloseListener(CloseListener listener) {closeListeners.add(listener);}
    /**
     * Establish the popup policy for this popup.
     */
    public void setPolicy(int policy) {this.policy = policy;}
    /**
     * Adjust popup to be automatically aligned.
     */
    public void setAlignment(int joinEdge, int alignEdge) {
        this.joinEdge  = joinEdge;
        this.alignEdge = alignEdge;
        autoAlign      = true;
        updateAlignment();
    }
    /**
     * Adjust popup to be automatically aligned.
     */
    public void setAlignment(int joinEdge, int alignEdge, int alignSide) {
        this.joinEdge  = joinEdge;
        this.alignEdge = alignEdge;
        this.alignSide = alignSide;
        autoAlign      = true;
        updateAlignment();
    }

    /**
     * Computes the offset from the owner's top-left corner in three passes: which side to join,
     * which edge to line up with, and an extra shift by the popup's own size. With a SOUTH join,
     * an EAST align edge, an owner 100x20 and a popup 60x40, the result is (40, 20).
     */
    private void updateAlignment() {
        int newX = 0;
        int newY = 0;

        // Correct for placement relative to component.
        switch(joinEdge) {
            case SwingConstants.NORTH:
                // NORTH and WEST use the popup's current size, so pack() must already have sized
                // it or the popup will overlap the owner.
                newY -= getSize().height;
                break;
            case SwingConstants.EAST:
                newX += owningComponent.getWidth();
                break;
            case SwingConstants.SOUTH:
                newY += owningComponent.getHeight();
                break;
            case SwingConstants.WEST:
                newX -= getSize().width;
                break;
        }

        // Correct for alignment edge.
        switch(joinEdge) {
            case SwingConstants.NORTH:
            case SwingConstants.SOUTH:
                switch(alignEdge) {
                    case SwingConstants.EAST:
                        newX += owningComponent.getWidth() - getWidth();
                        break;
                }
                break;
            case SwingConstants.EAST:
            case SwingConstants.WEST:
                switch(alignEdge) {
                    case SwingConstants.SOUTH:
                        // Unlike the other steps this assigns rather than adds, which is harmless
                        // only because the first pass never changes newY for EAST or WEST.
                        newY = owningComponent.getHeight() - getHeight();
                        break;
                }
                break;
        }

        // Align component to the edge.
        switch(joinEdge) {
            case SwingConstants.NORTH:
                switch(alignSide) {
                    case SwingConstants.SOUTH:
                        newY += getHeight();
                        break;
                }
                break;
            case SwingConstants.EAST:
                switch(alignSide) {
                    case SwingConstants.RIGHT:
                        newX += getWidth();
                        break;
                }
                break;
            case SwingConstants.SOUTH:
                switch(alignSide) {
                    case SwingConstants.NORTH:
                        newY -= getHeight();
                        break;
                }
                break;
            case SwingConstants.WEST:
                switch(alignSide) {
                    case SwingConstants.RIGHT:
                        newX += getWidth();
                        break;
                }
            break;
        }

        // Stores the offset and repositions at once; later moves reuse the stored offset, so
        // alignment is only recomputed on resize or pack.
        setRelativeLocation(newX, newY);
    }

    JInternalPopup() {
        // Set up the border.
        setBorder(new LineBorder(Color.BLACK));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Listener objects are created here but only attached in setOwner, and dispose detaches
        // exactly the same instances.
        initListeners(this);
    }

    private void initListeners(final JInternalPopup instance) {
        addMouseListener(
            new MouseListener() {
                // Consuming clicks keeps them from being handled further as clicks on whatever
                // lies under the popup.
                public void mouseClicked(MouseEvent aEvent) {aEvent.consume();}
                public void mouseEntered(MouseEvent aEvent) {}
                public void mouseExited(MouseEvent aEvent) {}
                public void mousePressed(MouseEvent aEvent) {aEvent.consume();}
                public void mouseReleased(MouseEvent aEvent) {aEvent.consume();}
            }
        );

        componentListener = new ComponentListener() {
            public void componentHidden(ComponentEvent aEvent) {
                // Only the frame's own hide closes the popup; hiding an intermediate container
                // just triggers a relocation.
                if(aEvent.getComponent() == parentFrame && (policy & CLOSE_ON_HIDE) != 0)
                    dispose();
            }
            public void componentMoved(ComponentEvent aEvent) {
                if(aEvent.getComponent() == parentFrame && (policy & CLOSE_ON_MOVE) != 0)
                    dispose();
                // Still called after dispose; dispose does not clear owningComponent, so this only
                // repositions a popup that is no longer on the desktop.
                updateLocation();
            }
            public void componentResized(ComponentEvent aEvent) {
                if(autoAlign) updateAlignment();
                updateLocation();
            }
            public void componentShown(ComponentEvent aEvent) {}
        };

    		iFrameListener = new InternalFrameListener() {
    			public void internalFrameActivated(InternalFrameEvent aEvent) {
                    // Re-showing also reapplies the policy and re-adds the popup to the desktop at
                    // the raised layer.
                    setVisible(true);
    			}
    			public void internalFrameClosed(InternalFrameEvent aEvent)      {dispose();}
    			public void internalFrameClosing(InternalFrameEvent aEvent)     {}
    			public void internalFrameOpened(InternalFrameEvent aEvent)      {}
    			public void internalFrameIconified(InternalFrameEvent aEvent)   {}
    			public void internalFrameDeiconified(InternalFrameEvent aEvent) {}
    			public void internalFrameDeactivated(InternalFrameEvent aEvent) {
                    if((policy & KEEP_ON_DEACTIVATE) == 0)
                        setVisible(false);
    			}
    		};

    }

    /**
     * Looks up the list for a key, creating and storing an empty one if none exists, so it never
     * returns null. Even a plain lookup therefore leaves an entry in the shared map.
     */
    private List<JInternalPopup> getAssociatedPopups(Object owner) {
        List<JInternalPopup> associatedPopups = popupHash.get(owner);

        if(associatedPopups == null) {
            associatedPopups = new ArrayList<JInternalPopup>();
            popupHash.put(owner, associatedPopups);
        }

        return associatedPopups;
    }

    /**
     * Removes this popup from every key's list, then drops keys whose lists became empty. Removal
     * happens in a second loop because removing from the map while iterating its key set would
     * throw ConcurrentModificationException.
     */
    private void cleanAssociatedPopups() {
        ArrayList<Object> emptyLists = new ArrayList<Object>();
        Object key = null;
        for(Iterator i = popupHash.keySet().iterator(); i.hasNext();) {
            key = i.next();
            List<JInternalPopup> popups = popupHash.get(key);
            if(popups.contains(this)) {
                popups.remove(this);
                // Keep track of any lists that are empty of JInternalPopups.
                if(popups.size() == 0) emptyLists.add(key);
            }
        }
        // Now clean out the empty lists.
        for(Iterator i = emptyLists.iterator(); i.hasNext();) {
            popupHash.remove(i.next());
        }
    }

    /**
     * Walks up from the owner to the nearest JInternalFrame; setParent registers the popup with
     * that frame and desktop before the owner check can throw, so a failed call can leave entries
     * in the shared map.
     */
    protected void setOwner(JComponent owner) {
        Component parent = owner;
        boolean foundParent = false;

        while(parent != null) {
            if(parent instanceof JInternalFrame) {
                setParent((JInternalFrame)parent);
                foundParent = true;
                break;
            }
            parent = parent.getParent();
        }

        if(foundParent == false)
            throw new IllegalArgumentException("Component is not inside a JInternalFrame.");
        owningComponent = owner;
        getAssociatedPopups(owningComponent).add(this); // make sure to find it later

        /*
         * We always have to listen to a component that we are anchoring to
         * because we don't know if the developer plans to move the component.
         */
        owningComponent.addComponentListener(componentListener);

        /*
         * Follow activation, deactivation and closing of the parent frame.
         */
 		parentFrame.addInternalFrameListener(iFrameListener);

        /*
         * Listen to moves, resizes and hides throughout the parent hierarchy,
         * up to and including the parent frame.
         */
        Component e = owningComponent.getParent();
        // The listener goes on every container between the owner and the frame so that moving any
        // of them relocates the popup. dispose must walk the same chain to remove it.
        while(e != null) {
            e.addComponentListener(componentListener);
            if(e == parentFrame) break;
            e = e.getParent();
        }
    }

    protected void setParent(JInternalFrame parent) {
        // The cast assumes the frame's direct parent is a JDesktopPane, and it throws
        // ClassCastException otherwise.
        owningDesktop = (JDesktopPane)parent.getParent();
        this.parentFrame = parent;
        getAssociatedPopups(owningDesktop).add(this); // make sure to find it later
        getAssociatedPopups(parentFrame).add(this);   // make sure to find it later
        // This initial position is overwritten by updateLocation once the popup is shown.
        setLocation(parent.getLocation());
    }

    public JInternalFrame getParentFrame() {return parentFrame;}

    /**
     * Disposes every other popup sharing this popup's desktop or frame, depending on the policy
     * bits. It works from a copy because each dispose removes entries from the shared lists.
     */
    private void enforcePolicy() {
        // Check for desktop limit.
        if(    (policy & ONE_PER_DESKTOP) != 0
            && getAssociatedPopups(owningDesktop).size() > 1) {
            // In order to avoid a CME we go thru by way of a temp list.
            ArrayList<JInternalPopup> tempPopups = new ArrayList<JInternalPopup>();
            tempPopups.addAll(getAssociatedPopups(owningDesktop));
            for(Iterator<JInternalPopup> i = tempPopups.iterator();i.hasNext();) {
                JInternalPopup popup = i.next();
                if(popup != this) popup.dispose();
            }
        }
        // Check for frame limit.
        if(    (policy & ONE_PER_FRAME) != 0
            && getAssociatedPopups(parentFrame).size() > 1) {
            // In order to avoid a CME we go thru by way of a temp list.
            ArrayList<JInternalPopup> tempPopups = new ArrayList<JInternalPopup>();
            tempPopups.addAll(getAssociatedPopups(parentFrame));
            for(Iterator<JInternalPopup> i = tempPopups.iterator();i.hasNext();) {
                JInternalPopup popup = i.next();
                if(popup != this) popup.dispose();
            }
        }
    }

    /**
     * Visibility is also desktop membership: showing adds the popup to the desktop and hiding
     * removes it, so a hidden popup takes no space on the desktop.
     */
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if(aFlag) {
            enforcePolicy();
            // It is necessary to set 1 level higher in order to sit on top of
            // its parent frame in the desktop.
            owningDesktop.add(this, new Integer(parentFrame.getLayer() + 1));
            updateLocation();
        } else
            owningDesktop.remove(this);
    }

    public Component add(Component component) {
        super.add(component);
        // Every child added resizes the popup to its content and, if auto-aligned, moves it again.
        pack();
        return component;
    }

    /**
     * Dispose of this popup, once and for all.
     */
    public void dispose() {
        // Hide before notifying, so close listeners see the popup already gone from the desktop.
        // Calling this again notifies the listeners again.
        setVisible(false);
        for(CloseListener listener : closeListeners)
            listener.popupClosed();
        // Disassociate listeners.
        owningComponent.removeComponentListener(componentListener);
 		parentFrame.removeInternalFrameListener(iFrameListener);
        // Disassociate resize listeners up until the owner's frame.
        Component e = owningComponent.getParent();
        while(e != null) {
            e.removeComponentListener(componentListener);
            if(e == parentFrame) break;
            e = e.getParent();
        }
        // Clean the popupHash...
        cleanAssociatedPopups();
    }

    public void setRelativeLocation(int x, int y) {
        relativeX = x;
        relativeY = y;
        updateLocation();
    }

    public void pack() {
        pack(this);
        if(autoAlign) updateAlignment();
    }

    /**
     * Sizes children before parents so each layout sees its children's final sizes. An explicitly
     * set preferred size overrides the layout's size.
     */
    static private void pack(JComponent jComponent) {
        // RULE  1: For any component that does not have a specific size, pack it now, inside-out.
        // RULE  2: For any component that has a specific size, it gets to keep it (prefSize check).
        
        // RULE 1 - Pack existing JComponents in the component first.
        for(Component child : jComponent.getComponents()) {
            if(child instanceof JComponent)
                pack((JComponent)child);
        }
        if(jComponent.getLayout() != null) {
            Dimension size = jComponent.getLayout().preferredLayoutSize(jComponent);
            if(size == null)
                size = jComponent.getLayout().minimumLayoutSize(jComponent);
            // Fallback used when the layout reports no size at all.
            if(size == null) size = new Dimension(10, 10);
            jComponent.setSize(size);
        }
        if(jComponent.isPreferredSizeSet())
            jComponent.setSize(jComponent.getPreferredSize());
    }

    private void updateLocation() {
        Point point = getInternalLocation(owningComponent);
        point.x += relativeX;
        point.y += relativeY;
        setLocation(point);
    }

    /**
     * Sums offsets up to, but not including, the desktop pane, giving coordinates in the desktop's
     * space. Only the component's own location object is modified.
     */
    static public Point getInternalLocation(Component component) {
         Point point = component.getLocation();
         Container parent = component.getParent();
         while(parent != null && !(parent instanceof JDesktopPane)) {
            point.x += parent.getX();
            point.y += parent.getY();
            parent = parent.getParent();
         }
         return point;
    }

    // Internal data.
    static private HashMap<Object, List<JInternalPopup>> popupHash = new HashMap<Object, List<JInternalPopup>>();
    private ArrayList<CloseListener> closeListeners = new ArrayList<CloseListener>();
    private InternalFrameListener iFrameListener = null;
    private ComponentListener componentListener = null;
    private int policy = NO_LIMITS;
    private JDesktopPane owningDesktop = null;
    private JInternalFrame parentFrame = null;
    private JComponent owningComponent = null;
    private int relativeX = 0;
    private int relativeY = 0;
    private int joinEdge = SwingConstants.SOUTH;
    private int alignEdge = SwingConstants.EAST;
    private int alignSide = SwingConstants.EAST;
    private boolean autoAlign = false;
}
