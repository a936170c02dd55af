package com.obmelor.swing.trees;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * Determines which type of renderer to associate the user object with and provides that renderer.
 * 
 * @see ComponentTreeCellRenderer
 * @see MultiStateRenderSelector -->an example of an extended renderer 
 *
 */
public class RenderComponentSelector 
{
	/**
	 * A shared label reused for every non-component value.
	 */
	private JLabel jLabel = new JLabel();
	
    public boolean handlesClass(Class<? extends Object> the_class)
    {
    	return true;
    }

    public Component getComponent(JTree tree, 
    							  Component parentRenderer, 
    							  Object value, 
    							  boolean sel, 
    							  boolean expanded, 
    							  boolean leaf, 
    							  int row, 
    							  boolean hasFocus)
    {
    	// Component user objects are returned themselves, so the same instance serves as each
    	// cell's renderer.
    	if (value instanceof Component)
    	{
            Component c = (Component)value;
            c.setBackground(parentRenderer.getBackground());
            return c;
    	}
    	else
    	{
    		jLabel.setBackground(parentRenderer.getBackground());
    		if (value==null)
    		{
    			// A single space keeps an empty cell from collapsing to zero height.
    			jLabel.setText(" ");
    		}
    		else
    		{
    			jLabel.setText(value.toString());
    		}
    		return jLabel;
    	}
    }
    
}
