// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit (plain: which fruit an entity ate and which forms it has on).
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public interface IDevilFruit {
    /** Records the eaten fruit (null clears it); the abilities are given by whoever makes the entity eat it. */
    void setDevilFruit(@Nullable AkumaNoMiItem fruit);

    void removeDevilFruit();

    /** The eaten fruit's item, or air when none. */
    Item getDevilFruitItem();

    /** The eaten fruit's item id, or null when none. */
    @Nullable
    ResourceLocation getDevilFruit();

    boolean hasAnyDevilFruit();

    boolean hasDevilFruit(Item fruit);

    boolean hasDevilFruit(Supplier<? extends Item> fruit);

    boolean isLogia();

    boolean hasAwakenedFruit();

    void setAwakenedFruit(boolean awakened);

    /** True while a logia user stands inside the element block their body turned into. */
    boolean isInsideLogiaBlock();

    /** Every form the entity has on, partial and whole. */
    Set<MorphInfo> getActiveMorphs();

    /** The whole-body form the entity has on, if any. */
    Optional<MorphInfo> getCurrentMorph();

    void addMorph(MorphInfo morph);

    void removeMorph(MorphInfo morph);

    boolean hasMorphInQueue(MorphInfo morph);

    void clearMorphs();
}
