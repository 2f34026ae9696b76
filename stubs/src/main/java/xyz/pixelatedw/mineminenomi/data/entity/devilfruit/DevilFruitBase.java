// Stand-in for the base mod's devil fruit data (plain: keeps the eaten fruit, the awakening and the forms on).
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class DevilFruitBase implements IDevilFruit {
    protected final Entity owner;
    @Nullable
    private AkumaNoMiItem fruit;
    private boolean awakened;
    private boolean insideLogiaBlock;
    private final Set<MorphInfo> morphs = new LinkedHashSet<>();

    public DevilFruitBase(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Override
    public void setDevilFruit(@Nullable AkumaNoMiItem fruit) {
        this.fruit = fruit;
        if (fruit == null) {
            this.awakened = false;
        }
    }

    @Override
    public void removeDevilFruit() {
        this.setDevilFruit(null);
        this.clearMorphs();
    }

    @Override
    public Item getDevilFruitItem() {
        return this.fruit != null ? this.fruit : Items.f_41852_;
    }

    @Override
    @Nullable
    public ResourceLocation getDevilFruit() {
        return this.fruit == null ? null : ForgeRegistries.ITEMS.getKey(this.fruit);
    }

    @Override
    public boolean hasAnyDevilFruit() {
        return this.fruit != null;
    }

    @Override
    public boolean hasDevilFruit(Item fruit) {
        return this.fruit != null && this.fruit == fruit;
    }

    @Override
    public boolean hasDevilFruit(Supplier<? extends Item> fruit) {
        return this.fruit != null && fruit != null && this.fruit == fruit.get();
    }

    @Override
    public boolean isLogia() {
        return this.fruit != null && (this.fruit.getType() == FruitType.LOGIA || this.fruit.getType() == FruitType.ARTIFICIAL_LOGIA);
    }

    @Override
    public boolean hasAwakenedFruit() {
        return this.awakened;
    }

    @Override
    public void setAwakenedFruit(boolean awakened) {
        this.awakened = awakened;
    }

    @Override
    public boolean isInsideLogiaBlock() {
        // Nothing here ever sets this, so it is always false in this stub, unlike the interface's
        // own description, which makes it true while a logia user stands inside their element
        // block.
        return this.insideLogiaBlock;
    }

    /** The forms put on directly, and those of the entity's abilities whose morph component is on. */
    @Override
    public Set<MorphInfo> getActiveMorphs() {
        Set<MorphInfo> all = new LinkedHashSet<>(this.morphs);
        AbilityCapability.get(this.owner).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
                ability.getComponent(MorphComponent.KEY).ifPresent(component -> {
                    if (component.isMorphed() && component.getMorphInfo() != null) {
                        all.add(component.getMorphInfo());
                    }
                });
            }
        });
        return all;
    }

    @Override
    public Optional<MorphInfo> getCurrentMorph() {
        MorphInfo whole = null;
        for (MorphInfo morph : this.getActiveMorphs()) {
            if (!morph.isPartial()) {
                whole = morph;
            }
        }
        return Optional.ofNullable(whole);
    }

    @Override
    public void addMorph(MorphInfo morph) {
        if (morph != null) {
            this.morphs.add(morph);
            this.owner.m_6210_();
        }
    }

    @Override
    public void removeMorph(MorphInfo morph) {
        if (this.morphs.remove(morph)) {
            this.owner.m_6210_();
        }
    }

    @Override
    public boolean hasMorphInQueue(MorphInfo morph) {
        return this.getActiveMorphs().contains(morph);
    }

    @Override
    public void clearMorphs() {
        if (!this.morphs.isEmpty()) {
            this.morphs.clear();
            this.owner.m_6210_();
        }
    }

    /** Takes over another entity's fruit, awakening and direct forms. */
    public void copyFrom(DevilFruitBase other) {
        this.fruit = other.fruit;
        this.awakened = other.awakened;
        this.morphs.addAll(other.morphs);
    }
}
