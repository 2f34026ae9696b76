// Stand-in for Minecraft's net.minecraft.network.chat.ClickEvent (kept on a style; nothing is clicked).
package net.minecraft.network.chat;

public class ClickEvent {
    /**
     * Both arguments are dropped; Minecraft keeps them.
     */
    public ClickEvent(Action action, String value) {
    }

    public enum Action {
        OPEN_URL,
        OPEN_FILE,
        RUN_COMMAND,
        SUGGEST_COMMAND,
        CHANGE_PAGE,
        COPY_TO_CLIPBOARD
    }
}
