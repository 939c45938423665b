package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The two ways of laying out opera works. getOptions keys entries by ordinal, so declaration order
 * decides each option's combo index.
 */
public enum SaveOperaFormat {
  /**
   * This is closer to minimservers format for classical works, where each work has a single composer,
   * orchestra, conductor and lyricist;  for an Aria there is a work but no movement.
   */
  WORK_OVERALLWORK(TextLabel.CLASSICAL_OPERA_FORMAT_MINIMSERVER),
  /**
   * This allows for more complicated classical definitions with opera using the Roon logic, i.e.
   * WORK -Acts-Scenes -Aria
   */
  SECTION_WORK(TextLabel.CLASSICAL_OPERA_FORMAT_ROON);

  private TextLabel label;

  SaveOperaFormat(TextLabel label) {
    this.label = label;
  }

  /**
   * Get name
   *
   * @return
   */
  public String getName() {
    // TextLabel text, not the constant name, so toString output cannot be parsed back with
    // valueOf.
    return label.getMsg();
  }

  /**
   * Get Label
   *
   * @return
   */
  public TextLabel getLabel() {
    return this.label;
  }

  /**
   * Get name
   *
   * @return
   */
  public String toString() {
    return getName();
  }

  /**
   * NameKey used by Combobox
   *
   * @return
   */
  public static List<NameKey> getOptions() {
    List<NameKey> options = new ArrayList<>();
    for (SaveOperaFormat next : SaveOperaFormat.values()) {
      options.add(new NameKey(next.ordinal(), next.getLabel()));
    }
    return options;
  }
}
