/*
 * Static Swing and AWT helpers for three jobs: building GridBagConstraints for label and field
 * cells, adapting document events and rotating icons, and tearing a window down so that nothing
 * keeps referring to it. nukeJFrame empties a frame and removes the listeners and actions of
 * com.fenrovik classes from every component it held. disposeWindow, fed by prepareDispose, clears
 * references that shared Swing and AWT objects keep to a window's components. It reads and nulls
 * private JDK fields through the reflection helpers at the end of the class. Those helpers return
 * null or do nothing on failure, and print the failure only when DEBUG is set.
 */
package com.fenrovik.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.im.InputContext;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.JTextComponent;

/**
 * Methods working on GUI components.
 */
public class GUIUtils {
    
    /**
     * True when the system property is present with any value, even an empty one; read once at
     * class load, and it only decides whether swallowed failures are printed.
     */
    final static boolean DEBUG = System.getProperty("com.fenrovik.common.debug.guiUtils") != null;

    /**
     * A label cell is left-aligned with a 10 pixel left gap and keeps the defaults of no fill and
     * zero weight, so the label stays at its preferred width.
     */
    public static GridBagConstraints LABEL(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 10, 0, 0);
        c.gridx = x;
        c.gridy = y;
        return c;
    }

    public static GridBagConstraints FIELD(int x, int y) {
        return FIELD(x, y, 1);
    }

    /**
     * The cell stretches horizontally across width columns, and its weightx of 100 gives it the
     * row's spare width; with LABEL(0, 0) and FIELD(1, 0) in one row, all extra width goes to
     * column 1.
     */
    public static GridBagConstraints FIELD(int x, int y, int width) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.insets = new Insets(2, 6, 2, 6);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 100;
        return c;
    }

    /**
     * Sends insert, remove and attribute-change events alike to update(), so a subclass reacts to
     * any document change without looking at the event.
     */
    public static abstract class DocumentUpdateListener implements DocumentListener {
        public abstract void update();

        public void changedUpdate(DocumentEvent arg0) {
            update();
        }

        public void insertUpdate(DocumentEvent arg0) {
            update();
        }

        public void removeUpdate(DocumentEvent arg0) {
            update();
        }
    }

    /**
     * Paints icon rotated by degrees about its center into a new ARGB image; positive angles turn
     * clockwise on screen, since the y axis points down.
     */
    public static ImageIcon createRotatedImage(Component parentComponent, Icon icon, double degrees) {
        // Java's remainder keeps the sign, so -90 stays -90; a nonzero multiple of a full turn
        // such as 720 becomes 360 instead of 0.
        double ang = degrees % 360;
        if(degrees != 0 && ang == 0)
            ang = 360;
        // right holds only for quarter-turn multiples such as 90, 180, -270 or 360; any other
        // angle such as 45 keeps the source size, so the turned corners fall outside the image.
        boolean right = true;
        if(ang == 0 || ang % 90 != 0)
            right = false;
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        // The result has the width and height of the source icon, swapped for a quarter turn.
        BufferedImage image = right && ang % 180 != 0 ? new BufferedImage(h, w, BufferedImage.TYPE_INT_ARGB)
                : new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // create() gives a separate Graphics2D whose translate and rotate do not touch the image's
        // own context; it is disposed once painting ends.
        Graphics2D canvas = (Graphics2D) image.getGraphics().create();

        // Moving the origin to the image center, rotating there and painting at (-cx, -cy) puts
        // the icon's center on the rotation point; for a 30x10 icon at 90 degrees the image is
        // 10x30, the origin sits at (5, 15) and the icon is drawn from (-15, -5).
        int cx = w / 2;
        int cy = h / 2;
        canvas.translate(image.getWidth() / 2, image.getHeight() / 2);
        canvas.rotate(Math.toRadians(ang));
        canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        icon.paintIcon(parentComponent, canvas, -cx, -cy);
        canvas.dispose();
        return new ImageIcon(image);
    }
    
    public static void debugLookAndFeelKeys() {
        // Prints every key of the current UIManager defaults with its value to standard output.
        Enumeration e = UIManager.getDefaults().keys();
        while(e.hasMoreElements()) {
            Object key = e.nextElement();
            Object o = UIManager.get(key);
            System.out.println(key + ": " + o);
        }
    }
    
    /**
     * Removes all components from the frame and strips the application's listeners and
     * actions from every component that was contained in it.
     */
    public static void nukeJFrame(JFrame mainFrame) {
        
        // The tree is collected before anything is removed, because detached children can no
        // longer be reached from the frame; the list starts with the frame itself.
        List components = new ArrayList();
        getComponents(mainFrame, components);
        
        // getComponents hands back an array separate from the container's own list, so removing
        // children while looping over it is allowed.
        for (Component component: Arrays.asList(mainFrame.getRootPane()
                .getContentPane().getComponents())) {
            mainFrame.getRootPane().getContentPane().remove(component);
        }
        // The content pane, then the root pane, then the frame are emptied in turn, and each gets
        // a null layout once it is empty.
        mainFrame.getRootPane().getContentPane().setLayout(null);
        
        for (Component component: Arrays.asList(mainFrame.getRootPane().getComponents())) {
            mainFrame.getRootPane().remove(component);
        }
        mainFrame.getRootPane().setLayout(null);
        
        for (Component component: Arrays.asList(mainFrame.getComponents())) {
            mainFrame.remove(component);
        }
        mainFrame.setLayout(null);
        
        // Listeners are stripped after detaching, over the collected list; the frame and other
        // non-JComponent entries pass through nuke unchanged.
        for (Object object: components) {
            Component component = (Component) object;
            nuke(component);
        }
    }
    
    /**
     * The checks go from the most specific type down: a JTextArea is a JTextComponent, which is a
     * JComponent, so a different order would skip the caret-listener step.
     */
    protected static void nuke(Component component) {
        if(component instanceof JTextArea) {
            nukeJEditorPane((JTextArea) component);
            return;
        }
        
        if(component instanceof JTextComponent) {
            nukeJTextComponent((JTextComponent) component);
            return;
        }
        
        if(component instanceof JComponent) {
            nukeJComponent((JComponent) component);
            return;
        }
    }

    /**
     * Keeps only listeners whose class name starts with "com.fenrovik", which includes nested and
     * anonymous classes. Listeners installed by Swing or the look and feel stay registered.
     */
    private static <T> List<T> filter(T[] listeners) {
        List<T> result = new ArrayList<T>();
        for(T listener: listeners) {
            if(listener.getClass().getName().startsWith("com.fenrovik")) {
                result.add(listener);
            }
        }
        return result;
    }

    /**
     * Applies the same class-name prefix rule as the array version, to a list.
     */
    protected static <T> List<T> filter(List<T> listeners) {
        List<T> result = new ArrayList<T>();
        for(T listener: listeners) {
            if(listener.getClass().getName().startsWith("com.fenrovik")) {
                result.add(listener);
            }
        }
        return result;
    }

    /**
     * Depth-first walk that adds each parent before its children.
     */
    private static void getComponents(Component c, List<Component> components) {
        components.add(c);
        if(c instanceof Container) {
            Component[] cc = ((Container) c).getComponents();
            for(int i = 0; i < cc.length; i++) {
                getComponents(cc[i], components);
            }
        }

    }

    public static void nukeJEditorPane(JTextArea editor) {
        
        nukeJTextComponent(editor);
    }
    
    /**
     * Caret listeners exist only on text components, so they are removed here before the steps
     * shared by every JComponent.
     */
    public static void nukeJTextComponent(JTextComponent txtField) {

        for (CaretListener listener: filter(txtField.getCaretListeners())) {
            txtField.removeCaretListener(listener);
        }

        nukeJComponent(txtField);

    }
    
    public static void nukeJComponent(JComponent comp) {

        // Only listeners whose class name starts with "com.fenrovik" are removed, one listener type
        // after another.
        for (AncestorListener listener:
            filter(comp.getAncestorListeners())) {
            comp.removeAncestorListener(listener);
        }
        for (ComponentListener listener: filter(comp.getComponentListeners())) {
            comp.removeComponentListener(listener);
        }
        for (ContainerListener listener: filter(comp.getContainerListeners())) {
            comp.removeContainerListener(listener);
        }
        for (FocusListener listener:
            filter(comp.getFocusListeners())) {
            comp.removeFocusListener(listener);
        }
        for (HierarchyBoundsListener listener:
            filter(comp.getHierarchyBoundsListeners())) {
            comp.removeHierarchyBoundsListener(listener);
        }
        for (HierarchyListener listener:
            filter(comp.getHierarchyListeners())) {
            comp.removeHierarchyListener(listener);
        }
        for (KeyListener listener: filter(comp.getKeyListeners())) {
            comp.removeKeyListener(listener);
        }
        for (MouseListener listener: filter(comp.getMouseListeners())) {
            comp.removeMouseListener(listener);
        }
        for (MouseMotionListener listener:
            filter(comp.getMouseMotionListeners())) {
            comp.removeMouseMotionListener(listener);
        }
        for (PropertyChangeListener listener:
            filter(comp.getPropertyChangeListeners())) {
            comp.removePropertyChangeListener(listener);
        }
        for (VetoableChangeListener listener:
            filter(comp.getVetoableChangeListeners())) {
            comp.removeVetoableChangeListener(listener);
        }

        // remove the application's own actions from the ActionMap
        try {
            // allKeys covers this map and its parents and may be null; the keys are taken as one
            // array before any removal.
            if(comp.getActionMap().allKeys() != null) {
                for (Object o: Arrays.asList(comp.getActionMap().allKeys())) {
                    // get also resolves keys bound only in a parent map.
                    javax.swing.Action action = comp.getActionMap().get(o);
                    // Actions that do not come from com.fenrovik classes keep their bindings.
                    if(action != null && action.getClass().getName().startsWith("com.fenrovik")) {
                        comp.getActionMap().remove(o);
                    }
                }
            }
        } catch (Throwable t) {
            // A failure here ends only the action-map step; the listeners removed above stay
            // removed.
            if (DEBUG) {
            	t.printStackTrace();
            }
        }
    }

    /**
     * Walks up the focused-state input map chain removing ctrl-H; if the binding lives only in the
     * grandparent, the removals at the first two levels change nothing, the key still resolves,
     * and the loop climbs until the grandparent loses it.
     */
    public static void remove_CTRL_H(JComponent comp) {
        
        InputMap inputMap = comp.getInputMap();

        KeyStroke ctrlPressedH = KeyStroke.getKeyStroke("ctrl pressed H");
        InputMap curInputMap = inputMap;
        while(true) {
            if(curInputMap == null) {
                break;
            }
            if(curInputMap.get(ctrlPressedH) == null) {
                break;
            }
            curInputMap.remove(ctrlPressedH);
            if(curInputMap.get(ctrlPressedH) == null) {
                if (DEBUG) {
                	System.out.println("Successfully removed keystroke ctrlPressedH from " +
                        comp.getClass().getSimpleName());
                }
                break;
            }
            // the binding is still inherited from a parent map
            curInputMap = curInputMap.getParent();
        }
    }

    /** Maps a component type to an app context property that can be reset to null */
    private static Map<Class<?>, String> appContextKeys = new HashMap<Class<?>, String>();
    static {
        // The value names a static field of the class; cleanupAppContext reads that field to get
        // the key object, rather than using the string as the key.
        appContextKeys.put(javax.swing.text.JTextComponent.class, "FOCUSED_COMPONENT");
    }

    /**
     * Removes each appContextKeys entry from the AppContext when its value is a component of w or
     * of no window.
     */
    public static void cleanupAppContext(java.awt.Window w) {
        try {
            // AppContext is reached only by reflection; where it cannot be loaded or called, the
            // exception is swallowed and nothing changes.
            Class<?> appContextClass = Class.forName("sun.awt.AppContext");
            Object appContext = appContextClass.getMethod("getAppContext").invoke(null);
            for (Map.Entry<Class<?>, String> entry : appContextKeys.entrySet()) {
                // A null object makes getPrivateField read the static field.
                Object key = getPrivateField(entry.getKey(), entry.getValue(), null);
                Object value = appContextClass.getMethod("get", Object.class).invoke(appContext, key);
                // Only Component values are checked, so a component that sits in some other window
                // is kept.
                if (value instanceof Component && componentPartOfWindow_Or_ComponentUnplugged((Component) value, w)) {
                    appContextClass.getMethod("remove", Object.class).invoke(appContext, key);
                }
            }
        } catch (Exception e) {
            if (DEBUG) {
            	e.printStackTrace();
            }
        }
    }

    public static void cleanupTooltipManager(java.awt.Window w) {
        
        ToolTipManager tooltipManager = ToolTipManager.sharedInstance();
        
        // A field that cannot be read comes back as null, and then nothing is changed.
        Component insideComponent = (Component) getPrivateField(ToolTipManager.class, "insideComponent", tooltipManager);
        
        if(insideComponent != null && componentPartOfWindow_Or_ComponentUnplugged(insideComponent, w)) {
            setPrivateFieldToNull(ToolTipManager.class, "insideComponent", tooltipManager);                
        }
    }

    /**
     * Clears the references the X11 input method keeps to the given window and its components.
     */
    public static void cleanupInputMethod(Object inputMethod, java.awt.Window w) {
        try {
            // The class exists only with the X11 toolkit; elsewhere ClassNotFoundException ends
            // the method quietly. inputMethod is the object returned by prepareDispose.
            Class inputMethodClass = Class.forName("sun.awt.X11.XInputMethod");
            
            Object clientComponentWindow = getPrivateField(inputMethodClass, "clientComponentWindow", inputMethod);
            // Compared by identity with the window being disposed.
            if(clientComponentWindow == w) {
                setPrivateFieldToNull(inputMethodClass, "clientComponentWindow", inputMethod);
            }
            
            for (String fieldname: new String[] {
            		"lastXICFocussedComponent", 
            		"needResetXICClient", 
            		"awtFocussedComponent"
            	}) {
                
                Component component = null;
                
                // The inner catch also absorbs a value that is not a Component, which leaves
                // component null, so that field is skipped and the loop goes on.
                try {
                    component = (Component) getPrivateField(inputMethodClass, fieldname, inputMethod);
                }
                catch (Exception e) {
                    if (DEBUG) {
                    	System.err.println("sun.awt.X11.XInputMethod." +
                            " - unable to find fieldname " + fieldname + 
                            "  or input method " + inputMethod.toString());
                    }
                }
        
                if(component != null) {
    
                    if (DEBUG) {
                    	System.err.println("sun.awt.X11.XInputMethod." + fieldname + " = " +
                            component.getClass().getName());
                    }
                    
                    if(componentPartOfWindow_Or_ComponentUnplugged(component, w)) {
                        setPrivateFieldToNull(inputMethodClass, fieldname, inputMethod);                
                    }
                    
                }
            }

        } catch(ClassNotFoundException e) {
            if(DEBUG) {
            	e.printStackTrace();
            }
        } catch(java.lang.LinkageError e) {
            if(DEBUG) {
            	e.printStackTrace();
            }
        }
        
    }

    /**
     * check if a component is part of a window
     * @param c
     * @param w
     * @return true if the component is part of the Window or if it has no window ancestor
     */
    private static boolean componentPartOfWindow_Or_ComponentUnplugged(Component c, Window w) {
        Window window = SwingUtilities.getWindowAncestor(c);
        if(window == null) {
            return true;
        }
        return window == w;         
    }
    
    
    public static void cleanupCursorManager(java.awt.Window w) {
        
        try {
            // The class exists only with the X11 toolkit, and the manager is read from its static
            // field.
            Class clazz = Class.forName("sun.awt.X11.XGlobalCursorManager");
            Object manager = getPrivateField(clazz, "manager", null); // static
            // A failed read yields null, which matches w only when w is null.
            if(getPrivateField(clazz, "nativeContainer", manager) == w) {
                setPrivateFieldToNull(clazz, "nativeContainer", manager);
            }
        } catch(ClassNotFoundException e) {
            if(DEBUG) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Removes change listeners from the MenuSelectionManager (only the popup menu keyboard
     * helpers if keyboardHelperOnly is set), removes the "press" and "release" actions from
     * the popup menu action maps and clears the root reference of the Windows popup menu
     * mnemonic listener.
     * @param keyboardHelperOnly
     * @param w 
     */
    public static void cleanupJPopupMenuGlobals(boolean keyboardHelperOnly, java.awt.Window w) {
        
        try {
            MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            Object listenerList = getPrivateField("javax.swing.MenuSelectionManager", "listenerList", manager);
            if(null != listenerList) {
                // getListenerList gives alternating class and listener entries, so stepping down
                // by 2 from the last index visits only listeners; for length 6 that is i = 5, 3,
                // 1, taken from the array fetched before any removal.
                Object[] listeners = ((EventListenerList) listenerList).getListenerList();
                if(keyboardHelperOnly) {
                    // The nested class is loaded by name; if it is missing, the catch below skips
                    // the whole listener step.
                    Class clazz = Class.forName("javax.swing.plaf.basic.BasicPopupMenuUI$MenuKeyboardHelper");
                    for (int i = listeners.length - 1; i >= 0; i -= 2) {
                        if (clazz.isInstance(listeners[i])) {
                            manager.removeChangeListener((ChangeListener) listeners[i]);
                            setPrivateFieldToNull(clazz, "menuInputMap", listeners[i]);
                        }
                    }
                } else {
                    for (int i = listeners.length - 1; i >= 0; i-= 2) {
                        manager.removeChangeListener((ChangeListener) listeners[i]);
                    }
                }
            }

        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("cleanupJPopupMenuGlobals()");
                e.printStackTrace();
            }
        }
        
        try {
            // Removes "press" and "release" at each level of the popup menu action map chain,
            // starting from the look-and-feel default.
            ActionMap curActionMap = (ActionMap) UIManager.getLookAndFeelDefaults().get("PopupMenu.actionMap");
            while(true) {
                if(curActionMap == null) {
                    break;
                }
                boolean actMapContainsPostClosePopup = false;
                for (Object key: new Object[] { "press", "release" }) {
                    Action action = curActionMap.get(key);
                    // get resolves through parents, so the flag stays true while this level or any
                    // level above still binds either key, and remove clears only this level; the
                    // walk stops at the first level where neither key resolves.
                    actMapContainsPostClosePopup = actMapContainsPostClosePopup || action != null; 
                    curActionMap.remove(key);
                }

                if(!actMapContainsPostClosePopup) {
                    break;
                }
                curActionMap = curActionMap.getParent();
            }
        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("cleanupJPopupMenuGlobals()");
                e.printStackTrace();
            }
        }

        // Static field of the Windows look-and-feel class; where that class cannot be loaded, the
        // read gives null and the step is skipped.
        Object mnemonicListener = getPrivateField("com.sun.java.swing.plaf.windows.WindowsPopupMenuUI", "mnemonicListener", null);
        if(null != mnemonicListener) {
            setPrivateFieldToNull(mnemonicListener.getClass(), "repaintRoot", mnemonicListener);
        }
    }

    /**
     * Writes only when the read gives a non-null value; a failed read also gives null, so a
     * missing field is skipped without a write attempt.
     */
    private static void setPrivateFieldToNull(Class<?> clazz, String fieldname, Object object) {
        try {
            if(getPrivateField(clazz, fieldname, object) != null) {
                Field field = getPrivateFieldRec(clazz, fieldname, object);
                field.setAccessible(true);
                field.set(object, null);
            }
        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("Cannot set private field " + clazz.getName() + "." + fieldname + " to null.");
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the class by name; a failure to load it is swallowed like a failure to write the
     * field.
     */
    private static void setPrivateFieldToNull(String className, String fieldname, Object object) {
        try {
            setPrivateFieldToNull(Class.forName(className), fieldname, object);
        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("Cannot set private field " + className + "." + fieldname + " to null.");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when the class cannot be loaded and when the field cannot be read.
     */
    private static Object getPrivateField(String className, String fieldname, Object object) {
        try {
            return getPrivateField(Class.forName(className), fieldname, object);
        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("Cannot get private field " + className + "." + fieldname + ".");
                e.printStackTrace();
            }
            return null;
        }
    }

    /** Looks the field up in the class and, if not found there, in its superclasses. */
    private static Field getPrivateFieldRec(Class<?> clazz, String fieldname, Object object) throws SecurityException, NoSuchFieldException {
        // getDeclaredField sees only fields declared by that exact class, so inherited private
        // fields are found by climbing; the climb stops before Object and rethrows the last
        // exception.
        try {
            return clazz.getDeclaredField(fieldname);
        } catch(SecurityException e) {
            if(clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
                return getPrivateFieldRec(clazz.getSuperclass(), fieldname, object);
            }
            throw e;
        } catch(NoSuchFieldException e) {
            if(clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
                return getPrivateFieldRec(clazz.getSuperclass(), fieldname, object);
            }
            throw e;
        }
    }

    /**
     * setAccessible lifts the private check, and a null object reads a static field; because any
     * failure returns null, a stored null cannot be told apart from a failed lookup.
     */
    public static Object getPrivateField(Class<?> clazz, String fieldname, Object object) {
        try {
            Field field = getPrivateFieldRec(clazz, fieldname, object);
            field.setAccessible(true);
            return field.get(object);
        } catch(Exception e) {
            if(DEBUG) {
            	System.err.println("Can't get private field " + clazz.getName() + "." + fieldname + ".");
                e.printStackTrace();
            }
            return null;
        }
    }

    /** @return the input method of the window's input context, to be passed to disposeWindow */
    public static Object prepareDispose(java.awt.Window w) {
        // Reads the private inputMethod field of the window's InputContext; disposeWindow takes
        // the result as its inputMethod argument.
        InputContext inputContext = w.getInputContext();
        return getPrivateField(inputContext.getClass(), "inputMethod", inputContext);
    }

    public static void disposeWindow(java.awt.Window w, Object inputMethod) {
        // Clears references in the AppContext, the X11 input method, the X11 cursor manager and
        // the tooltip manager, in that order, each matched against w.
        cleanupAppContext(w);
        cleanupInputMethod(inputMethod, w);
        cleanupCursorManager(w);
        cleanupTooltipManager(w);
    }

}
