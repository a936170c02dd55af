/*
 * Reports the container's current width and the height needed to wrap every component into rows at
 * that width, as a flow layout would. The preferred size is the same value. Before the container
 * has a width of its own, every component wraps onto a row by itself.
 */
package com.obmelor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class FullFlowLayout extends FlowLayout {
    
    public FullFlowLayout() {
        super();
    }
    
    public FullFlowLayout(int alignment) {
        super();
        
        this.setAlignment(alignment);
    }
    
    public FullFlowLayout(int alignment, int hgap, int vgap) {
        super();
        
        this.setAlignment(alignment);
        this.setHgap(hgap);
        this.setVgap(vgap);
    }
    
    @Override
    public Dimension minimumLayoutSize(Container cont) {
        int hGap = this.getHgap();
        int vGap = this.getVgap();
        
        // With width 100, gaps of 5 and preferred sizes 40 by 20, 40 by 30 and 40 by 10, the first
        // two share a row of height 30 and the third wraps. That gives 35, then 35 + 10 + 5 + 5 =
        // 55.
        int contWidth = cont.getWidth();
        int minHeight = 0;
        int curWidth = 0;
        int rowHeight = 0;
        
        Component[] components = cont.getComponents();
        
        for (int curComp = 0; curComp < components.length; curComp++) {
            Dimension pSize = components[curComp].getPreferredSize();
            curWidth += pSize.width + hGap;
            if (curWidth > contWidth) {
                curWidth = pSize.width + hGap;
                minHeight += rowHeight + vGap;
                rowHeight = pSize.height;
                
            }
            else {
                if (rowHeight < pSize.height) {
                    rowHeight = pSize.height;
                }
            }
        }
        minHeight += rowHeight + vGap + vGap;
        
        // Containers that are not JComponents fail the cast and are caught, adding no insets; only
        // the top and bottom border insets count.
        try {
            JComponent jComp = (JComponent) cont;
            Border border = jComp.getBorder();
            if (border != null) {
                Insets insets = border.getBorderInsets(jComp);
                minHeight += insets.top + insets.bottom;
            }
            
        }
        catch (Exception e) {
        }
        
        return new Dimension(contWidth, minHeight);
    }
    
    @Override
    public Dimension preferredLayoutSize(Container cont) {
        return minimumLayoutSize(cont);
    }
    
}
