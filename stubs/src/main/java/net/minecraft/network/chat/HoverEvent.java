// Stand-in for Minecraft's net.minecraft.network.chat.HoverEvent (kept on a style; nothing is shown).
package net.minecraft.network.chat;

public class HoverEvent {
    /**
     * Both arguments are dropped; Minecraft keeps them.
     */
    public <T> HoverEvent(Action<T> action, T value) {
    }

    public static class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        private final String name;

        public Action(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<action " + name + ">";
        }
    }
}
