package com.obmelor.swing;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * This class exports the selected rows of a JTable as text in one of
 * several paste styles.
 */
public class JTableTransferHandler extends StringTransferHandler {

    // Private Members.

    private StringBuffer exportBuffer = new StringBuffer();

    // Paste Styles.

    public static final int PASTE_STYLE_TAB = 1; // Clean import into Excel.
    /**
     * Values are wrapped in double quotes, and a double quote inside a value is doubled.
     */
    public static final int PASTE_STYLE_CSV = 2; // Also import into Excel.
    public static final int PASTE_STYLE_PLAIN_TEXT = 3; // Equally spaced columns.
    private int pasteStyle = PASTE_STYLE_TAB;

    // TransferHandler Overrides.

    public String exportString(JComponent c) {
        if(!(c instanceof JTable))
            return "";
        JTable jTable = (JTable)c;

        // The buffer is shared across calls and reset each time, so calls must not overlap.
        exportBuffer.setLength(0);
        switch(pasteStyle) {
            case PASTE_STYLE_TAB:
                doTabPaste(jTable);
                break;
            case PASTE_STYLE_CSV:
                doCsvPaste(jTable);
                break;
            case PASTE_STYLE_PLAIN_TEXT:
                doPlainTextPaste(jTable);
                break;
            default:
                exportBuffer.append("Bad Paste Style");
                break;
        }

        return exportBuffer.toString();
    }
    protected void importString(JComponent c, String str) {}
    protected void cleanup(JComponent c, boolean remove) {}

    // Additional Methods.

    public void setPasteStyle(int style) {pasteStyle = style;}
    public int  getPasteStyle() {return pasteStyle;}

    private void doTabPaste(JTable jTable) {
        doPaste(jTable, "\t", "\n", false, false);
    }

    private void doCsvPaste(JTable jTable) {
        doPaste(jTable, ",", "\n", true, false);
    }

    private void doPlainTextPaste(JTable jTable) {
        doPaste(jTable, " | ", "\n", false, true);
    }

    private void doPaste(JTable jTable, String columnDelimiter, String rowDelimiter, boolean useQuotes, boolean padData) {
        int[] rows = jTable.getSelectedRows();

        // Use the JTable column model to keep the JTable and the
        // Export consistent.
        TableColumnModel columnModel = jTable.getColumnModel();
        int columnCount = columnModel.getColumnCount();
        // Maps each view position to its model column, so the export follows the on-screen column
        // order.
        int[] columns = new int[columnCount];
        for(int column = 0; column < columnCount; column++)
            columns[column] = jTable.getColumnModel().getColumn(column).getModelIndex();

        // Pad columns if necessary.  Column header is big if at least
        // one cell in that column is larger.
        // Multi-line column headers are flattened to a single line.
        int[] columnWidths = null;
        if    (padData) {
            columnWidths = new int[columnCount];
            int currentWidth = 0;
            int rowIndex = 0;
            int row = 0;
            int valueWidth = 0;
            for(int column = 0; column < columnCount; column++) {
                // Header names are looked up by view index, whereas cell values are read by model
                // index.
                currentWidth = jTable.getColumnName(column).replace('\n', ' ').length();
                for(rowIndex = 0; rowIndex < rows.length; rowIndex++) {
                    row = rows[rowIndex];
                    // Measure the unpadded value.
                    valueWidth = getTextValue(jTable,
                                              jTable.getCellRenderer(row, column),
                                              row,
                                              columns[column],
                                              column,
                                              null).length();
                    if(valueWidth > currentWidth)
                        currentWidth = valueWidth;
                }
                columnWidths[column] = currentWidth;
            }
        }

        // Export the column headers.
        JLabel dummyRenderer = new JLabel();
        for(int colIndex = 0; colIndex < columns.length; colIndex++) {
            if(useQuotes) exportBuffer.append('"');
            if(columnWidths != null)
                exportBuffer.append(padString(jTable.getColumnName(colIndex).replace('\n', ' '),
                                              columnWidths[colIndex],
                                              dummyRenderer));
            else
                exportBuffer.append(escapeQuotes(jTable.getColumnName(colIndex).replace('\n', ' '), useQuotes));
            if(useQuotes) exportBuffer.append('"');
            if(colIndex + 1 != columns.length) exportBuffer.append(columnDelimiter);
        }

        exportBuffer.append(rowDelimiter);

        // Export the data rows.
        for(int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
            int row = rows[rowIndex];
            for(int colIndex = 0; colIndex < columns.length; colIndex++) {
                int column = columns[colIndex];
                TableCellRenderer renderer = jTable.getCellRenderer(row,colIndex);
                // Columns can be moved... must track both the one that has data and the one
                // that has the column header formatter so we can right justify right justified
                // fields.
                appendCellValue(jTable,
                                renderer,
                                row,
                                column,
                                colIndex,
                                useQuotes,
                                columnWidths);
                if(colIndex + 1 != columns.length) exportBuffer.append(columnDelimiter);
            }
            // No row delimiter follows the last row, but one always follows the header row, even
            // with no rows selected.
            if(rowIndex + 1 != rows.length) exportBuffer.append(rowDelimiter);
        }
    }

    private void appendCellValue(JTable jTable,
                                 TableCellRenderer renderer,
                                 int row,
                                 int column,
                                 int vcolumn,
                                 boolean useQuotes,
                                 int[] widths) {

        if(useQuotes) exportBuffer.append('"');
        exportBuffer.append(escapeQuotes(getTextValue(jTable, renderer, row, column, vcolumn, widths), useQuotes));
        if(useQuotes) exportBuffer.append('"');
    }

    private String escapeQuotes(String value, boolean useQuotes) {
        return useQuotes ? value.replace("\"", "\"\"") : value;
    }

    private String getTextValue(JTable jTable,
                                TableCellRenderer renderer,
                                int row,
                                int column,
                                int vcolumn,
                                int[] widths) {
        String textValue = "";
        // Render the model value and take the text the renderer shows; a renderer that is not a
        // label, such as a check box, gives the value's own text.
        Object value = jTable.getModel().getValueAt(jTable.convertRowIndexToModel(row), column);
        // The value is read by model column while the renderer and the padding width take the view
        // column, so both indices travel separately. The cell is rendered as selected and focused.
        Component renderedComponent = renderer.getTableCellRendererComponent(jTable, value, true, true, row, vcolumn);
        if(renderedComponent instanceof JLabel) {
            textValue = ((JLabel)renderedComponent).getText();
            if(widths != null)
                return padString(textValue, widths[vcolumn], (JLabel)renderedComponent);
        } else
            textValue = value == null ? "" : value.toString();
        return textValue;
    }

    private String padString(String value, int width, JLabel renderedComponent) {
        // Values longer than the width are returned unchanged; right-aligned labels are padded on
        // the left and all others on the right.
        if(value.length() > width) return value;

        if(renderedComponent.getHorizontalAlignment() == JLabel.RIGHT)
            for(     ;value.length() < width; value  =  " " + value);
        else
            for(     ;value.length() < width; value +=  " "      );

        return value;
    }
}
