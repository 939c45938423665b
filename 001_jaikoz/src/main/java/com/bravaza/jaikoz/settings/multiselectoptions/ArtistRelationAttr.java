/*
 * Lists the artist relation attributes, each holding a lowercase name that getName and toString
 * return. The static helpers parse a stored comma-separated preference of constant names into a
 * list. That list can then be shown as wrapped comma text for the preference panels or as HTML
 * badge spans for the report. getAllowedAttr reads the user property of included relation
 * attributes and returns their lowercase names as a set.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.bootstrap.BSBadge;
import com.bravaza.jaikoz.bootstrap.BSMargin;
import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.settings.UserProperties;

import j2html.TagCreator;
import j2html.tags.ContainerTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public enum ArtistRelationAttr implements FieldName {
  /**
   * Additional
   */
  ADDITIONAL("additional"),
  /**
   * Assistant
   */
  ASSISTANT("assistant"),
  /**
   * Associate
   */
  ASSOCIATE("associate"),
  /**
   * co
   */
  CO("co"),
  /**
   * Executive
   */
  EXECUTIVE("executive"),
  /**
   * Medium
   */
  MEDIUM("medium"),
  /**
   * Pre
   */
  PRE("pre"),
  /**
   * Re
   */
  RE("re");

  /**
   * The name of the artist relation attr
   */
  private String name;

  ArtistRelationAttr(String name) {
    this.name = name;
  }

  /**
   * Get name
   *
   * @return
   */
  @Override
  public String getName() {
    return this.name;
  }

  /**
   * Get name
   *
   * @return
   */
  @Override
  public String toString() {
    return getName();
  }

  /**
   * Convert stored preference into a list of ArtistRelationAttr
   *
   * @param fieldPreference
   * @return
   */
  public static List<ArtistRelationAttr> convertUserPreferenceToList(String fieldPreference) {
    // A null preference is treated as empty. An empty string still splits into one empty element,
    // hence the length test below. Entries must match constant names once trimmed, so "CO, RE"
    // gives [CO, RE]. A lowercase name such as "co" makes valueOf fail; that entry is logged and
    // skipped. A literal "null" entry is skipped without logging.
    fieldPreference = Strings.nullToEmpty(fieldPreference);
    List<ArtistRelationAttr> fieldNames = new ArrayList<>();
    String fields[] = fieldPreference.split(",");
    if ((fieldPreference.length() != 0) && fields.length != 0) {
      for (String field : fields) {
        if (!field.equals("null")) {
          try {
            ArtistRelationAttr attr = (ArtistRelationAttr.valueOf(field.trim()));
            if (attr != null) {
              fieldNames.add(attr);
            }
          }
          catch (IllegalArgumentException iae) {
            MainWindow.logger.log(Level.SEVERE, iae.getMessage(), iae);
          }
        }
      }
    }
    return fieldNames;
  }

  /**
   * Convert stored preference into comma seperated String for display in preferences panels
   *
   * @param fieldPreference
   * @return
   */
  public static String convertUserPreferenceToCommaSeperatedForJavaPrefsPanels(String fieldPreference) {
    // Each name is appended followed by ", ". When the current line's length plus the name's
    // length plus one would reach 180, the line is flushed with a <br> before the name starts a
    // new line. For example, [CO, RE] builds "co, re, ", and the trim below turns it into "co,
    // re".
    final int MAX_LINE_LENGTH = 180;
    List<ArtistRelationAttr> list = convertUserPreferenceToList(fieldPreference);
    StringBuilder sb = new StringBuilder();
    if (list.size() > 0) {
      StringBuilder nextline = new StringBuilder();
      Iterator<ArtistRelationAttr> itt = list.iterator();
      ArtistRelationAttr next;
      while (itt.hasNext()) {
        next = itt.next();
        if ((nextline.length() + next.getName().length() + 1) < MAX_LINE_LENGTH) {
          nextline.append(next.getName() + ", ");

        }
        else {
          sb.append(nextline + "<br>");
          nextline = new StringBuilder();
          nextline.append(next.getName() + ", ");
        }
      }
      if (nextline.length() > 0) {
        sb.append(nextline);
      }
      // This removes the final ", ", which is always present because the list is non-empty here.
      // An empty list skips this block and returns an empty string.
      sb.setLength(sb.length() - 2);
    }
    return sb.toString();
  }

  /**
   * Convert list of ArtistRelationAttr into badges for rendering into HTML report
   *
   * @param list
   * @return
   */
  public static ContainerTag convertUserPreferenceListToCommaSeperatedForHtmlReport(List<ArtistRelationAttr> list) {
    // Each attribute becomes a warning badge with a right margin of 1 inside one outer span. An
    // empty list gives an empty span.
    ContainerTag span = TagCreator.span();
    Iterator<ArtistRelationAttr> itt = list.iterator();
    ArtistRelationAttr next;
    while (itt.hasNext()) {
      next = itt.next();
      span.with(TagCreator.span(next.getName()).withClasses(BSBadge.BS_BADGE, BSBadge.BS_BADGE_WARNING, BSMargin.margin("r", 1)));
    }
    return span;
  }

  /**
   * Convert stored preference String into Tags for rendering into HTML report
   *
   * @param fieldPreference
   * @return
   */
  public static ContainerTag convertUserPreferenceToCommaSeperatedForHtmlReport(String fieldPreference) {
    List<ArtistRelationAttr> list = convertUserPreferenceToList(fieldPreference);
    return convertUserPreferenceListToCommaSeperatedForHtmlReport(list);
  }

  /**
   * Get attr where relations involving these attributes will be be included
   */
  public static Set<String> getAllowedAttr() {

    String attrsAllowedRaw = UserProperties.getInst().getIncludeRelationsWithAttr();
    // Entries are not trimmed here, unlike in convertUserPreferenceToList. In "CO, RE", the " RE"
    // entry fails valueOf and is silently dropped.
    String attrsAllowed[] = attrsAllowedRaw.split(",");
    Set<String> attrsAllowedSet = new HashSet<>();
    if (attrsAllowedRaw.length() == 0 || attrsAllowedRaw == "null") {

    }
    else {
      for (String next : attrsAllowed) {
        try {
          ArtistRelationAttr attr = ArtistRelationAttr.valueOf(next);
          // The set holds lowercase names, so "CO,RE" gives {"co", "re"}. Unknown entries are
          // ignored, and an empty property gives an empty set.
          attrsAllowedSet.add(attr.getName());
        }
        catch (IllegalArgumentException iae) {

        }
      }
    }
    return attrsAllowedSet;
  }

}
