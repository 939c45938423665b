package com.bravaza.jaikoz.bootstrap;

import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.utils.Html;

import j2html.TagCreator;
import j2html.tags.ContainerTag;
import j2html.tags.Tag;

import static com.bravaza.jaikoz.bootstrap.BSButton.BS_BUTTON;
import static com.bravaza.jaikoz.bootstrap.BSButton.BS_BUTTON_SECONDARY;
import static j2html.TagCreator.button;
import static j2html.TagCreator.div;
import static j2html.TagCreator.rawHtml;
import static j2html.TagCreator.span;

/**
 * Builds modal markup nested as modal > modal-dialog > modal-content > header/body/footer. The
 * data-* attributes set here are read by Bootstrap's JavaScript, not by this class.
 */
public class BSModal
{
    public static final String BS_MODAL_TITLE = "modal-title";
    public static final String BS_MODAL_HEADER = "modal-header";
    public static final String BS_MODAL_BODY = "modal-body";
    public static final String BS_MODAL_FOOTER = "modal-footer";
    public static final String BS_MODAL_CONTENT = "modal-content";
    public static final String BS_MODAL_DIALOG = "modal-dialog";
    public static final String BS_MODAL = "modal";
    public static final String BS_MODAL_LG = "modal-lg";//over-ride the default size
    public static final String BS_MODAL_DIALOG_CENTERED = "modal-dialog-centered";
    public static final String BS_MODAL_DIALOG_SCROLLABLE = "modal-dialog-scrollable";

    /**
     * Get Modal header
     *
     * @param headerContent for the header
     * @return html modal header
     */
    public static ContainerTag getModalHeader(Tag ...headerContent)
    {
        return TagCreator.div(headerContent).withClass(BS_MODAL_HEADER);
    }

    /**
     * Get Modal body
     *
     * @param bodyContent for the body
     * @return html modal body
     */
    public static ContainerTag getModalBody(Tag ...bodyContent)
    {
        return TagCreator.div(bodyContent).withClass(BS_MODAL_BODY);
    }

    /**
     * Get Modal footer
     *
     * @param footerContent for the footer
     * @return html modal footer
     */
    public static ContainerTag getModalFooter(Tag ...footerContent)
    {
        return TagCreator.div(footerContent).withClass(BS_MODAL_FOOTER);
    }

    /**
     * Get Modal contents
     *
     * @param modalHeader  html for the header
     * @param modalBody html for the body
     * @param modalFooter html for the footer
     * @return html Modal content
     */
    public static ContainerTag getModalContent(ContainerTag modalHeader, ContainerTag modalBody, ContainerTag modalFooter)
    {
        return div(modalHeader,modalBody, modalFooter).withClasses(BS_MODAL_CONTENT);
    }

    /**
     * Get Modal contents
     *
     * @param modalHeader  html for the header
     * @param modalBody html for the body
     * @return html Modal content
     */
    public static ContainerTag getModalContent(ContainerTag modalHeader, ContainerTag modalBody)
    {
        return div(modalHeader,modalBody).withClasses(BS_MODAL_CONTENT);
    }

    /**
     * Get Modal dialog
     *
     * @param modalContent html for the modal content
     * @return html Modal dialog
     */
    public static ContainerTag getModalDialog(ContainerTag modalContent)
    {
        // Every dialog built here gets the large size class. No method in this class produces a
        // default-sized dialog.
        return div(modalContent).withClasses(BS_MODAL_DIALOG, BS_MODAL_LG);
    }

    /**
     * Get Modal
     *
     * @param modalId to identify
     * @param modalDialog html of the modal dialog (content)
     * @param isStatic can only be closed using buttons within dialog
     * @return html Modal
     */
    public static ContainerTag getModal(String modalId, ContainerTag modalDialog, boolean isStatic)
    {
        // tabindex -1 lets script move focus to the modal without adding it to the keyboard tab
        // order. The role attribute marks the element as a dialog for assistive technology.
        ContainerTag modal = div(modalDialog)
                .withClasses(BS_MODAL)
                .attr(Html.ROLE,"dialog")
                .attr("tabindex", "-1")
                .withId(modalId);
        if(isStatic)
        {
            // A static backdrop stops a click outside the dialog from closing it. Closing is then
            // left to elements carrying data-dismiss.
            modal.attr("data-backdrop", "static");
        }
        return modal;
    }

    /**
     * Get Modal (static)
     *
     * @param modalId to identify
     * @param modalHeader html for the header
     * @param modalBody html for the body
     * @return html Modal
     */
    public static ContainerTag getModal(String modalId, ContainerTag modalHeader, ContainerTag modalBody)
    {
        // This overload has no footer and always passes isStatic true. The header or body must
        // therefore contain a control that closes the modal.
        ContainerTag modalContent = getModalContent(modalHeader,modalBody);
        ContainerTag modalDialog = getModalDialog(modalContent);
        return getModal(modalId, modalDialog, true);
    }

    /**
     * Get Modal
     *
     * @param modalId to identify
     * @param modalHeader html for the header
     * @param modalBody html for the body
     * @param modalFooter html for the footer
     * @param isStatic can only be closed using buttons within dialog
     * @return html Modal
     */
    public static ContainerTag getModal(String modalId, ContainerTag modalHeader, ContainerTag modalBody, ContainerTag modalFooter, boolean isStatic)
    {
        ContainerTag modalContent = getModalContent(modalHeader,modalBody,modalFooter);
        ContainerTag modalDialog = getModalDialog(modalContent);
        return getModal(modalId, modalDialog, isStatic);
    }

    public static ContainerTag getModalCancelButton()
    {
        // data-dismiss="modal" closes whichever modal encloses the button, so no modal id is
        // needed.
        return button(TextLabel.CANCELBUTTON.getMsg())
                .withClasses(BS_BUTTON, BS_BUTTON_SECONDARY)
                .attr("data-dismiss", "modal");
    }

    public static ContainerTag getModalHeaderCloseButton()
    {
        // rawHtml emits the entity unescaped so it renders as a multiplication sign. Passed as
        // plain text, j2html would escape the ampersand.
        return button(span(rawHtml("&times;")))
                .withType("button")
                .withClasses("close")
                .attr("data-dismiss", "modal");
    }
}
