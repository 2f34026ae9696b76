// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (plain: where a tab's entry shows, and the output that takes entries).
package net.minecraft.world.item;

public class CreativeModeTab {
    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS,
        PARENT_TAB_ONLY,
        SEARCH_TAB_ONLY;
    }

    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246342_(ItemStack stack) {
            this.m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
