package com.bravaza.jaikoz.utils;

import j2html.tags.ContainerTag;
import j2html.tags.Tag;

import javax.swing.text.html.HTML;

public class Html {
    public static String STYLESHEET = "stylesheet";
    public static String ICON = "icon";
    /**
     * This is a single rel value holding two space-separated tokens.
     */
    public static String SHORTCUT_ICON = "shortcut icon";

    public static String ALIGN = "align";

    public static String BUTTON = "button";
    public static String RADIO = "radio";
    public static String CHECKBOX = "checkbox";
    public static String CHECKED = "checked";
    public static String DISABLED = "disabled";

    public static String COLS = "cols";
    public static String COLSPAN = "colspan";
    public static String CONTROLS = "controls";
    public static String FILE = "file";


    public static String FOR = "for";

    public static String FORMNOVALIDATE = "formnovalidate";


    public static String FORM = "form";

    public static String HEIGHT = "height";
    public static String HIDDEN = "hidden";

    public static String ID = "id";
    public static String IMAGE = "image";

    public static String LANG = "lang";
    public static String LEFT = "left";

    public static String MIN = "min";
    public static String MAX = "max";
    public static String MULTIPLE = "multiple";

    public static String NAME = "name";
    public static String NUMBER = "number";

    public static String ONCLICK = "onclick";
    public static String ONLOAD = "onload";
    public static String ONCHANGE = "onchange";
    public static String ONKEYUP = "onkeyup";
    public static String ONINVALID = "oninvalid";

    public static String POST = "post";

    public static String READONLY = "readonly";
    public static String REQUIRED = "required";
    public static String ROLE = "role";
    public static String ROWS = "rows";


    public static String SELECTED = "selected";
    public static String SIZE = "size";
    public static String SUBMIT = "submit";

    public static String TEXT = "text";
    public static String TITLE = "title";

    public static String WIDTH = "width";

    public static String XMLNS = "xmlns";
    public static String XML_LANG = "xml:lang";

    /**
     * Link target keywords keep their leading underscore.
     */
    public static String BLANK = "_blank";
    public static String TOP = "_top";


    /**
     * Start an attribute for an open tag
     */
    public static String startAttr(String param, String value) {
        // The leading space separates the attribute from the tag name or from the previous
        // attribute. For example, elStartOpen("a") + startAttr("id", "x") + elStartCloseN() gives
        // "<a id="x" >" and a newline.
        return " " + attr(param, value);
    }

    /**
     * Construct attribute value
     */
    public static String attr(String param, String value) {
        // The value goes between double quotes exactly as given. The trailing space leaves room
        // for the next attribute, so chained calls need no separator.
        return param + "=\"" + value + "\" ";
    }

    /**
     * Create an element with given body and no attributes. <b>... ...</b>
     *
     * @param tag  Tag to be created
     * @param body Body of tag to be created
     */
    public static String el(HTML.Tag tag, String body) {
        // HTML.Tag.toString() yields the bare element name, so HTML.Tag.B gives "<b>...</b>".
        return el(tag.toString(), body);
    }

    /**
     * Create an element with given body and no attributes. <b>... ...</b>
     *
     * @param tag  Tag to be created
     * @param body Body of tag to be created
     */
    private static String el(String tag, String body) {
        return elOpen(tag) + body + elClose(tag);
    }

    /**
     * Construct open tag
     */
    public static String elOpen(String tag) {
        return "<" + tag + ">";
    }

    /**
     * Construct open tag and start new line
     */
    public static String elOpenN(HTML.Tag tag) {
        return elOpenN(tag.toString());
    }

    /**
     * Construct open tag and start new line
     */
    public static String elOpenN(String tag) {
        return "<" + tag + ">\n";
    }

    /**
     * Construct close tag and start new line
     */
    public static String elCloseN(HTML.Tag tag) {
        return elClose(tag.toString()) + "\n";
    }

    /**
     * Construct close tag
     */
    public static String elClose(String tag) {
        return "</" + tag + ">";

    }

    /**
     * Open tag for editing to include attributes, until elStartCloseN is called
     */
    public static String elStartOpen(HTML.Tag tag) {
        return elStartOpen(tag.toString());
    }

    /**
     * Open tag for editing to include attributes, until elStartCloseN is called
     */
    public static String elStartOpen(String tag) {
        // The tag is left unterminated so startAttr calls can append attributes, and elStartCloseN
        // must follow.
        return "<" + tag;
    }

    /**
     * Close a tag opened with elStartOpen and start new line
     */
    public static String elStartCloseN() {
        return ">\n";
    }


    /**
     * Make the text bold
     */
    public static String makeBold(String text) {
        return el(HTML.Tag.B, text);
    }

    /**
     * Make the text italic
     */
    public static String makeItalic(String text) {
        return el(HTML.Tag.I, text);
    }

    /**
     * Make the int bold
     */
    public static String makeBold(int value) {
        // makeBold(42) gives "<b>42</b>".
        return el(HTML.Tag.B, String.valueOf(value));
    }

    /**
     * Overloads are chosen by the declared type at compile time, so a ContainerTag held in a Tag
     * variable comes here and renders unformatted with one newline appended.
     */
    public static String rendern(Tag container) {
        return container.render() + "\n";
    }

    /**
     * This is reached only when the argument's static type is ContainerTag. Formatted output is
     * used and no newline is added here.
     */
    public static String rendern(ContainerTag container) {
        return container.renderFormatted();
    }
}
