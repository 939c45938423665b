package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Used to create a combo box with associated label
 */
public class ComboLabel {
  private JComboBox combo;

  private JLabel label;

  public JComboBox getCombo() {
    return combo;
  }

  public void setCombo(JComboBox combo) {
    this.combo = combo;
  }

  public JLabel getLabel() {
    return label;
  }

  public void setLabel(JLabel label) {
    this.label = label;
  }

  /**
   * Factory method for creating a new object that contains a combo box with associated label
   *
   * @param options  list of options that are contained in combo
   * @param selected the currently selected option
   * @param title    the title that accompanies the combo
   * @param tooltip  the tooltip applicable for the combo
   * @return
   */
  public static ComboLabel loadComboLabel(List<NameKey> options, int selected, TextLabel title,
                                          TextLabel tooltip) {
    // Items are added in list order, so combo index i is options.get(i). selected must be -1 or a
    // valid index, or setSelectedIndex throws.
    ComboLabel comboLabel = new ComboLabel();
    JComboBox combo = new JComboBox();
    for (NameKey next : options) {
      combo.addItem(next.getName());
    }
    combo.setSelectedIndex(selected);
    comboLabel.setCombo(combo);

    JLabel label = new JaikozLabel(title.getMsg());
    // The label and the combo get the same tooltip, split over several lines.
    label.setToolTipText(MultiLineTooltips.splitToolTip(tooltip.getMsg()));
    combo.setToolTipText(MultiLineTooltips.splitToolTip(tooltip.getMsg()));
    comboLabel.setLabel(label);
    return comboLabel;
  }

}
