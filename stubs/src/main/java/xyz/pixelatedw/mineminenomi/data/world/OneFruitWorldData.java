// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData (plain: the world's record of which fruit is held by whom; kept in memory).
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.OneFruitEntry;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent;

public class OneFruitWorldData {
    private static final OneFruitWorldData INSTANCE = new OneFruitWorldData();

    private final Map<ResourceLocation, OneFruitEntry> fruits = new LinkedHashMap<>();

    public static OneFruitWorldData get() {
        return INSTANCE;
    }

    /** True while the fruit is held somewhere in the world. */
    public boolean isFruitInWorld(@Nullable ResourceLocation fruit) {
        OneFruitEntry entry = fruit == null ? null : this.fruits.get(fruit);
        return entry != null && entry.getStatus() != OneFruitEntry.Status.LOST;
    }

    /**
     * Records that the fruit is now held by {@code owner}; refused (false) when someone else already holds it, unless forced.
     */
    public boolean updateOneFruit(@Nullable ResourceLocation fruit, @Nullable UUID owner, OneFruitEntry.Status status,
            @Nullable Object extra, @Nullable Object extra2, @Nullable String reason, boolean force) {
        if (fruit == null) {
            return false;
        }
        OneFruitEntry entry = this.fruits.get(fruit);
        if (entry != null && !force && entry.getStatus() != OneFruitEntry.Status.LOST && entry.getOwner() != null && !entry.getOwner().equals(owner)) {
            return false;
        }
        if (entry == null) {
            this.fruits.put(fruit, new OneFruitEntry(fruit, owner, status, reason));
        } else {
            entry.update(owner, status, reason);
        }
        return true;
    }

    /** Marks the fruit as back in the world's pool and posts LostDevilFruitEvent. */
    public void lostOneFruit(ResourceLocation fruit, @Nullable LivingEntity destroyer, @Nullable String reason) {
        OneFruitEntry entry = this.fruits.get(fruit);
        if (entry != null) {
            entry.update(null, OneFruitEntry.Status.LOST, reason);
        } else {
            this.fruits.put(fruit, new OneFruitEntry(fruit, null, OneFruitEntry.Status.LOST, reason));
        }
        Item item = ForgeRegistries.ITEMS.getValue(fruit);
        MinecraftForge.EVENT_BUS.post(new LostDevilFruitEvent(item));
    }

    /** Keeps the fruit's entry as held (refreshes it) whatever its state. */
    public void forceUpdateOneFruit(ResourceLocation fruit) {
        OneFruitEntry entry = this.fruits.get(fruit);
        if (entry == null) {
            this.fruits.put(fruit, new OneFruitEntry(fruit, null, OneFruitEntry.Status.INVENTORY, null));
        } else if (entry.getStatus() == OneFruitEntry.Status.LOST) {
            entry.update(entry.getOwner(), OneFruitEntry.Status.INVENTORY, entry.getReason());
        }
    }
}
