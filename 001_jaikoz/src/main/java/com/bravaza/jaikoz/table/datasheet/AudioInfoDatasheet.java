/*
 * Builds and maintains the audio-info datasheet: the constructor creates the model and table,
 * hands them to setupDatasheet and attaches popup menus, while setColumnSizesAndDisplay fills a
 * column model with a hidden first column, one column per default tag column and a hidden
 * sync-sort column, then reorders by the visible preferences. Each tag column carries a listener
 * that writes visibility toggles straight into the preference column order list, indexed by model
 * index, and saves it. updateLanguage refreshes header names before rebuilding the menus, and
 * saveChangesToPreferences persists column order only when the sorter reports a change.
 */
package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.cellrenderer.SimpleCellAudioInfoRenderer;
import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanRenderer;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.menu.TableDisplayPopupMenu;
import com.bravaza.jaikoz.menu.TableDisplayRowHeaderPopupMenu;
import com.bravaza.jaikoz.preferences.Colorder;
import com.bravaza.jaikoz.preferences.Mpegcolumndisplay;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.tablemodel.DisplayAudioDataTable;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayAudioInfoModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Data Sheet display for Audio Info
 */
public class AudioInfoDatasheet extends Datasheet
{

   public AudioInfoDatasheet()
   {
      super(0);
      TagDisplayAudioInfoModel model = new TagDisplayAudioInfoModel();
      DisplayAudioDataTable table = new DisplayAudioDataTable(model, 0);
      super.setupDatasheet(table);
      //We have to add menu again in updateLanguage as they are created the first time on a locale
      getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(),
              0).getPopup());
      getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(),
              0).getPopup());
   }

   //Overridden so updates the column header names
   @Override
   public void updateLanguage()
   {
      this.updateColumnNames();
      //We have to add menu again as they are created for a locale
      getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(),
              0).getPopup());
      getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(),
              0).getPopup());

   }


   /**
    * Overridden to update the columns with updated language info
    */
   @Override
   protected void updateColumnNames()
   {
      // Column definitions are reloaded first so the names read below reflect the current
      // language.
      AudioInfoTagNames.getInstanceOf().loadColumns();
      TableColumnModel colModel = getTable().getColumnModel();
      for (int i = 0; i < colModel.getColumnCount(); i++)
      {
         TableColumn column = colModel.getColumn(i);
         // Relies on the display-order list holding, at each model index position, the settings
         // for that column.
         AudioInfoTagNames.AudioTagColumn audioColSettings = (AudioInfoTagNames.AudioTagColumn) AudioInfoTagNames.getInstanceOf().getAllColumnsInDisplayOrder().get(column.getModelIndex());
         column.setHeaderValue(audioColSettings.getName());
      }
   }

   /**
    * Define cell renderers and widths for columns and add data column to the columnModel
    *
    * @param tcm
    */
   @Override
   protected void setColumnSizesAndDisplay(TableColumnModel tcm)
   {
      TableColumnExt tc;

      List tagCols = AudioInfoTagNames.getInstanceOf().getDefaultColumns();
      //We create default values from the first entry because not going to show these columns
      AudioInfoTagNames.AudioTagColumn tmpTagCol;

      // Entry zero becomes the hidden first column and is skipped by the loop below, which starts
      // at one.
      tmpTagCol = (AudioInfoTagNames.AudioTagColumn) tagCols.get(0);
      tc = new TableColumnExt(tmpTagCol.getModelIndex());
      tc.setHeaderValue(table.getModel().getColumnName(tc.getModelIndex()));
      // Unlike the tag columns, which use their model index as identifier, this column is
      // identified by the RECNO field ordinal.
      tc.setIdentifier(String.valueOf(JaikozFieldName.RECNO.ordinal()));
      tc.setVisible(false);
      tcm.addColumn(tc);
      List<JaikozColumn> visibleColPrefs = new ArrayList<JaikozColumn>();

      for (int i = 1; i < tagCols.size(); i++)
      {
         AudioInfoTagNames.AudioTagColumn col = (AudioInfoTagNames.AudioTagColumn) tagCols.get(i);
         tc = new TableColumnExt(col.getModelIndex());

         // Model index 1 gets the status renderer, 8 to 12 get a non-editable boolean renderer,
         // and every other index gets the plain audio-info renderer.
         switch (col.getModelIndex())
         {
            case 1:
               tc.setCellRenderer(StatusRenderer.getInstance());
               break;

            case 8:   //Lossless
            case 9: //VBR
            case 10: //tagExists
            case 11: //isOriginal
            case 12: //updatable
               tc.setCellRenderer(TableCellBooleanRenderer.getNonEditableInstanceOf());
               break;

            default:
               tc.setCellRenderer(SimpleCellAudioInfoRenderer.getInstanceOf());
               break;
         }
         tc.setHeaderValue(col.getName());
         tc.setIdentifier(String.valueOf(tc.getModelIndex()));
         tc.setPreferredWidth(tmpTagCol.getWidth());
         // A column whose preference is anything but TRUE starts hidden; only visible columns are
         // collected for the reordering step.
         if(col.isVisible().equals(Boolean.TRUE)==false)
         {
            tc.setVisible(false);
         }
         else
         {
            visibleColPrefs.add(col);
         }
         tcm.addColumn(tc);
         // Only these tag columns get the listener, so the hidden first and sync-sort columns
         // never write visibility into preferences.
         tc.addPropertyChangeListener(new ColumnVisibilityListener());
      }

      //Hidden column to store the SyncFile Sort Order must be hidden and appear at end
      tc = new TableColumnExt(15);
      // Added after all tag columns so it sits at the end of the model before reordering, and
      // stays hidden.
      tc.setIdentifier(JaikozMainDataTable.SYNC_SORT);
      tc.setHeaderValue(JaikozMainDataTable.SYNC_SORT);
      tc.setVisible(false);
      tcm.addColumn(tc);
      // Runs once every column, hidden ones included, is in the model, with only the visible
      // preferences passed as the order to follow.
      TableColumnSorter.getInstance().sortColumninColumnModelToOrderSpecified(tcm,visibleColPrefs);

   }

   /**
    * Listens for column visibility to change
    */
   private static class ColumnVisibilityListener implements PropertyChangeListener
   {

      @Override
      public void propertyChange(PropertyChangeEvent pce)
      {
         // TableColumn also fires events for width and other properties, so only visibility
         // changes are written to preferences.
         if (pce.getPropertyName().equals("visible"))
         {

            TableColumnExt col = (TableColumnExt) pce.getSource();
            MainWindow.logger.finest("Setting visibility value for Audiodata col:" + col.getModelIndex() + " to:" + pce.getNewValue());
            List<Colorder> cols = UserPreferences.getPrefs().getTable().getMpegcolumndisplay().getColorder();
            // The preference list is indexed by model index, matching the identifiers set on the
            // tag columns.
            cols.get(col.getModelIndex()).setValue((Boolean) pce.getNewValue());
            // Each toggle is persisted at once rather than waiting for saveChangesToPreferences.
            UserPreferences.getInstanceOf().updateXML(cols);

         }
      }
   }

   public void saveChangesToPreferences()
   {
      Mpegcolumndisplay mcd = UserPreferences.getPrefs().getTable().getMpegcolumndisplay();
      // XML is rewritten only when the sorter's call returns true.
      if (TableColumnSorter.getInstance().saveChangesToPreferences(table, mcd.getColorder()))
      {
         UserPreferences.getInstanceOf().updateXML(mcd);
      }
   }


}
