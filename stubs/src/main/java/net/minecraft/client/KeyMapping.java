// Stand-in for Minecraft's net.minecraft.client.KeyMapping (plain: a named key binding that keeps its pressed state and click count).
package net.minecraft.client;

public class KeyMapping implements Comparable<KeyMapping> {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public boolean m_90857_() {
        return this.isDown;
    }

    public boolean m_90859_() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public void m_7249_(boolean down) {
        // Minecraft's setDown only sets the state, but this stub also counts a click on each
        // press.
        if (down && !this.isDown) {
            this.clickCount++;
        }
        this.isDown = down;
    }

    @Override
    public int compareTo(KeyMapping other) {
        return this.category.equals(other.category) ? this.name.compareTo(other.name) : this.category.compareTo(other.category);
    }
}
