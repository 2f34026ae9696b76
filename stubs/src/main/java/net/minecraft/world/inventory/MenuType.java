// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (plain: a kind of container menu and its constructor).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> f_39957_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39957_, id, inventory, 1));
    public static final MenuType<ChestMenu> f_39958_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39958_, id, inventory, 2));
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39959_, id, inventory, 3));
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39960_, id, inventory, 4));
    public static final MenuType<ChestMenu> f_39961_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39961_, id, inventory, 5));
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39962_, id, inventory, 6));
    public static final MenuType<FurnaceMenu> f_39974_ = new MenuType<>(FurnaceMenu::new);
    public static final MenuType<CraftingMenu> f_39968_ = new MenuType<>(CraftingMenu::new);
    public static final MenuType<ShulkerBoxMenu> f_39982_ = new MenuType<>(ShulkerBoxMenu::new);

    /**
     * The supplier is dropped here, while Minecraft keeps it to build the menu whenever one is
     * created.
     */
    public MenuType(MenuSupplier<T> constructor) {
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory);
    }
}
