// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents (what a component says, before siblings).
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = new ComponentContents() {
        @Override
        public String text() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    /** The plain text of these contents (the stand-in's form of visiting them). */
    String text();
}
