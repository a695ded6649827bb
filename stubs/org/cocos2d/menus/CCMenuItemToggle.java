// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.menus;

/** Shows one of its items; a tap switches to the next, then calls the selector. */
public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex = -1;

    protected CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
        super(target, selector);
        this.items = items;
        setSelectedIndex(0);
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    public CCMenuItem selectedItem() {
        return items[selectedIndex];
    }

    public void setSelectedIndex(int index) {
        if (selectedIndex >= 0)
            removeChild(selectedItem(), false);
        selectedIndex = index;
        CCMenuItem item = selectedItem();
        contentSize = item.getContentSize();
        item.setPosition(contentSize.width / 2, contentSize.height / 2);
        addChild(item);
    }

    @Override
    public void activate() {
        if (isEnabled())
            setSelectedIndex((selectedIndex + 1) % items.length);
        super.activate();
    }
}
