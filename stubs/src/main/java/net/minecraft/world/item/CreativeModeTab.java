// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (plain: where a tab's entry shows, the output that takes entries,
// Forge's builder with the tab's own items, and the build of its contents; no title, icon or search tree).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.Hash;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

public class CreativeModeTab {
    /** Stacks are one entry when their items and tags are (vanilla's type-and-tag strategy, which Forge's entries use). */
    private static final Hash.Strategy<ItemStack> TYPE_AND_TAG = new Hash.Strategy<>() {
        @Override
        public int hashCode(ItemStack stack) {
            return stack == null ? 0 : stack.m_41720_().hashCode();
        }

        @Override
        public boolean equals(ItemStack a, ItemStack b) {
            return a == b || a != null && b != null && ItemStack.m_150942_(a, b);
        }
    };
    private final DisplayItemsGenerator displayItemsGenerator;
    private Collection<ItemStack> displayItems = List.of();

    protected CreativeModeTab(Builder builder) {
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Collection<ItemStack> m_260957_() {
        return this.displayItems;
    }

    /**
     * Fills the tab as the game does before the creative screen shows it: the tab's own items, then Forge's
     * BuildCreativeModeTabContentsEvent for this tab on the mod buses; the entries shown in the tab are its items.
     */
    public void m_269498_(ItemDisplayParameters parameters) {
        ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, BuiltInRegistries.f_279662_.m_7981_(this));
        MutableHashedLinkedMap<ItemStack, TabVisibility> entries = new MutableHashedLinkedMap<>(TYPE_AND_TAG);
        this.displayItemsGenerator.m_257865_(parameters, entries::put);
        ForgeHooksClient.postModBusEvent(new BuildCreativeModeTabContentsEvent(this, key, parameters, entries));
        List<ItemStack> items = new ArrayList<>();
        for (Map.Entry<ItemStack, TabVisibility> entry : entries) {
            // Search-only entries are dropped: there is no search collection here, unlike
            // Minecraft, which keeps one per tab.
            if (entry.getValue() != TabVisibility.SEARCH_TAB_ONLY) {
                items.add(entry.getKey());
            }
        }
        this.displayItems = items;
    }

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

    /** What a tab's items are made for (the game's feature flags, permissions and registries are left out: nothing reads them). */
    public record ItemDisplayParameters() {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
