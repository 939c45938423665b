/*
 * Picks pixel sizes and a datasheet divider fraction for the running platform once, then builds
 * the main vertical split pane lazily on the first getLayout call. The constructor chooses one
 * ScreenDimensions subclass from Platform.getPlatform, and every size getter delegates to it.
 * setupScreen places the TopLayout component over the BottomLayout component and sets the view
 * menu check states from LayoutSaver. It then derives the inner divider positions from the saved
 * main split or, when the console pane is hidden, from the frame height. updateLanguage and the
 * divider helpers are static and act on other singletons or on the split pane passed in.
 */
package com.bravaza.jaikoz.layout;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.guielement.swing.JaikozSplitPane;
import com.bravaza.jaikoz.settings.Platform;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 *  Top level responsible for including all the required gui components into the main frame
 */
public class ScreenLayout
{
    /**
     * Screen Dimensions
     */
    private ScreenDimensions screenDimensions;

    /**
     * Use SplitPane to display components on screen
     */
    private JSplitPane splitPane;

    /**
     * Singleton ref
     */
    private static ScreenLayout screenLayout;


    private ScreenLayout()
    {
        // screenDimensions is set here once and is never null afterwards, because an unrecognised
        // platform throws instead; in that case getInstanceOf throws too and stores no instance.
        switch (Platform.getPlatform())
        {
            // Both Windows platform values share one dimension set.
            case Platform.OS_WINDOWS_VISTA:
            case Platform.OS_WINDOWS:
                screenDimensions = new WindowsDimensions();
                break;
            case Platform.OS_MACOS:
                screenDimensions = new OSXDimensions();
                break;
            case Platform.OS_UNIX:
                screenDimensions = new UnixDimensions();
                break;
            default:
                throw new RuntimeException("Unsupported Platform");

        }
    }

    /**
     * The instance, and so the platform choice, is created on the first call; later calls return
     * that same instance.
     */
    public static ScreenLayout getInstanceOf()
    {
        if(screenLayout == null)
        {
            screenLayout = new ScreenLayout();
        }
        return screenLayout;
    }

    /**
     * @return the menubar height in pixels
     */
    int getMenuBarHeight()
    {
        return screenDimensions.getMenuBarHeight();
    }

    /**
     * @return the statusbar height in pixels
     */
    int getStatusBarHeight()
    {
        return screenDimensions.getStatusBarHeight();
    }

    /**
     * This is a fraction rather than a pixel count; all three platform sets return 0.51.
     */
    public float getDatasheetDivider()
    {
        return screenDimensions.getDatasheetDivider();
    }

    /**
     * Screen dimensions
     */
    private abstract class ScreenDimensions
    {
        /**
         * @return the menubar height in pixels
         */
        abstract int getMenuBarHeight();

        /**
         * @return the statusbar height in pixels
         */
        abstract int getStatusBarHeight();

        abstract float getDatasheetDivider();
    }

    /**
     * OSX dimensions
     */
    private class OSXDimensions extends ScreenDimensions
    {
        /**
         * These macOS values are the same as the Unix set.
         */
        private static final int MENUBAR_HEIGHT = 19;
        private static final int STATUSBAR_HEIGHT = 2;
        private static final float DATASHEET_DIVIDER = 0.51f;

        /**
         * @return the menubar height in pixels
         */
        int getMenuBarHeight()
        {
            return MENUBAR_HEIGHT;
        }

        /**
         * @return the statusbar height in pixels
         */
        int getStatusBarHeight()
        {
            return STATUSBAR_HEIGHT;
        }

        float getDatasheetDivider()
        {
            return DATASHEET_DIVIDER;
        }
    }

    /**
     * Windows dimensions
     */
    private class WindowsDimensions extends ScreenDimensions
    {
        /**
         * The Windows sizes are larger than the other two sets, so with the console hidden the
         * computed split sits lower: an 800 pixel frame gives 737 here but 779 on macOS or Unix.
         */
        private static final int MENUBAR_HEIGHT = 58;
        private static final int STATUSBAR_HEIGHT = 5;

        private static final float DATASHEET_DIVIDER = 0.51f;

        /**
         * @return the menubar height in pixels
         */
        int getMenuBarHeight()
        {
            return MENUBAR_HEIGHT;
        }

        /**
         * @return the statusbar height in pixels
         */
        int getStatusBarHeight()
        {
            return STATUSBAR_HEIGHT;
        }

        float getDatasheetDivider()
        {
            return DATASHEET_DIVIDER;
        }
    }

    /**
     * Unix dimensions
     */
    private class UnixDimensions extends ScreenDimensions
    {
        /**
         * These Unix values are the same as the macOS set.
         */
        private static final int MENUBAR_HEIGHT = 19;
        private static final int STATUSBAR_HEIGHT = 2;
        private static final float DATASHEET_DIVIDER = 0.51f;

        /**
         * @return the menubar height in pixels
         */
        int getMenuBarHeight()
        {
            return MENUBAR_HEIGHT;
        }

        /**
         * @return the statusbar height in pixels
         */
        int getStatusBarHeight()
        {
            return STATUSBAR_HEIGHT;
        }

        float getDatasheetDivider()
        {
            return DATASHEET_DIVIDER;
        }
    }

    /**
     * Setup the screen
     */
    private void setupScreen()
    {
        // Fetching the TopLayout component builds it on first use, and that also runs
        // TagDisplayer.setupScreen, so the TagDisplayer split pane exists before it is positioned
        // at the end of this method.
        JComponent topPane = TopLayout.getInstanceOf().getGuiComponent();
        JComponent bottomPane = BottomLayout.getInstanceOf().getGuiComponent();
        splitPane = new
                JaikozSplitPane(JSplitPane.VERTICAL_SPLIT, topPane, bottomPane);
        // A resize weight of 1 gives all extra height to the top pane when the window grows, so
        // the bottom pane keeps its height.
        splitPane.setResizeWeight(1);

        //Setup checkboxes for views
        MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().initPane(LayoutSaver.getInstanceOf().isShowViewPane());
        // Each view menu item is primed from its saved LayoutSaver flag so its check state matches
        // what is shown; the ID3 tabs item uses init rather than initPane.
        MainWindow.getStart().getMainMenuBar().getShowTagBrowserMenuItem().initPane(LayoutSaver.getInstanceOf().isShowTagBrowser());
        MainWindow.getStart().getMainMenuBar().getShowConsolePaneMenuItem().initPane(LayoutSaver.getInstanceOf().isShowConsolePane());
        MainWindow.getStart().getMainMenuBar().getShowId3TabsMenuItem().init(LayoutSaver.getInstanceOf().isShowId3Tags());
        MainWindow.getStart().getMainMenuBar().getShowToolBarMenuItem().initPane(LayoutSaver.getInstanceOf().isShowToolBar());

        //Initially based on user saved settings
        splitPane.setDividerLocation(LayoutSaver.getInstanceOf().getMainFrameSplit());
        splitPane.setVisible(true);

        //Display location of splitpane
        int splitPaneLocation = LayoutSaver.getInstanceOf().getMainFrameSplit();
        // With the console pane hidden, the inner dividers are computed from the full usable frame
        // height instead of the saved split; the outer divider has already been set to the saved
        // value above.
        if(!LayoutSaver.getInstanceOf().isShowConsolePane())
        {
            // For a Windows frame 800 pixels high this gives 800 - 58 - 5 = 737.
            splitPaneLocation = MainWindow.getStart().frame.getHeight() -
                    ScreenLayout.getInstanceOf().getMenuBarHeight() -
                    ScreenLayout.getInstanceOf().getStatusBarHeight();
        }

        //Always set this at 30% of the splitpane location
        int topComponentLocation = (int) (splitPaneLocation *0.3);
        ((JSplitPane) TopLayout.getInstanceOf().getGuiComponent()).setDividerLocation(topComponentLocation);

        // The top pane is the tag browser over the datasheet split, and its divider was just put
        // at 30% of the height: 737 * 0.3 = 221.1, cast to 221. With the tag browser hidden, the
        // datasheet split gets half of what remains after the main divider and the top inset.
        if(!LayoutSaver.getInstanceOf().isShowTagBrowser())
        {
            int datasheetLocation = (splitPaneLocation - (splitPane.getDividerSize() + topPane.getInsets().top)) / 2;
            TagDisplayer.getInstanceOf().getSplitPane().setDividerLocation(datasheetLocation);
        }
        else
        {
            // With the tag browser shown, its 221 pixels are also taken off: 737 with a divider
            // size of 5 and a top inset of 0 gives (737 - 226) / 2 = 255 by integer division.
            int datasheetLocation =
                (splitPaneLocation - (topComponentLocation + splitPane.getDividerSize() + topPane.getInsets().top))/2;
            TagDisplayer.getInstanceOf().getSplitPane().setDividerLocation(datasheetLocation);
        }
    }


    /**
     * @return SplitPane containing the top and bottom panel
     */
    public JSplitPane getLayout()
    {
        // A null splitPane means the layout has not been built yet. The first call runs
        // setupScreen, which reads the MainWindow frame and menu bar, so those must already exist;
        // later calls return the same pane.
        if (splitPane == null)
        {
            setupScreen();
        }

        return splitPane;
    }

    /**
     * Update to new language
     */
    public static void updateLanguage()
    {
        // Refreshes text in each layout singleton and re-primes only the view pane and console
        // pane menu items from their saved flags; the other view items are left as they are.
        TagDisplayer.getInstanceOf().updateLanguage();
        TopLayout.getInstanceOf().updateLanguage();
        BottomLayout.getInstanceOf().updateLanguage();
        MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().initPane(LayoutSaver.getInstanceOf().isShowViewPane());
        MainWindow.getStart().getMainMenuBar().getShowConsolePaneMenuItem().initPane(LayoutSaver.getInstanceOf().isShowConsolePane());
    }

    /**
     * Show the divider
     */
    public static void showDivider(JSplitPane splitpane)
    {
        // The cast requires the pane's look and feel UI to extend BasicSplitPaneUI, otherwise a
        // ClassCastException is thrown. Only visibility changes; the divider location is left as
        // it is.
        BasicSplitPaneUI ui = (BasicSplitPaneUI) splitpane.getUI();
        ui.getDivider().setVisible(true);
    }


    /**
     * Hide the divider
     */
    public static void hideDivider(JSplitPane splitpane)
    {
        // This is the same cast requirement as showDivider. The divider is only hidden, so the
        // split pane's divider location stays unchanged.
        BasicSplitPaneUI ui = (BasicSplitPaneUI) splitpane.getUI();
        ui.getDivider().setVisible(false);
    }
}
