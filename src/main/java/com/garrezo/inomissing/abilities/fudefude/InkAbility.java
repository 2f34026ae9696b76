/*
 * Tracks how much ink the user can use, as a passive gauge. The shown value is the maximum, 100 or
 * 200 once awakened, minus ink held by living drawings, ink held by equipped `InkHolding`
 * techniques, and `spent`. `use` raises `spent`, and the per-tick event lowers it once a second.
 * Both then call `read` to recompute the gauge. Only `spent` is saved; the other parts are
 * recomputed on every read.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * The user's ink pool. The gauge shows the maximum minus the ink held by living drawings,
 * by running techniques ({@link InkHolding}) and the ink spent, which is made again over time.
 */
public class InkAbility extends GaugePassiveAbility {

    public static final float MAX = 100;
    /** Maximum ink once awakened. */
    public static final float AWAKENED_MAX = 200;

    /** Spent ink made again per second. */
    private static final float REGEN = 2;
    /** Spent ink made again per second once awakened. */
    private static final float AWAKENED_REGEN = 4;

    /**
     * These stats appear in the description only for an awakened user; the first branch of
     * `Awakened.either` yields no line.
     */
    private static final Component STAT_MAX = MissingRegistry.stat("fude_ink_max", "Maximum Ink");
    private static final Component STAT_REGEN = MissingRegistry.stat("fude_ink_regen", "Ink Made Again Per Second");

    public static final RegistryObject<AbilityCore<InkAbility>> INSTANCE = MissingRegistry.registerAbility("ink", "Ink", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user's body makes ink, and what they draw with it becomes real. Every drawing is first traced flat on the ground, then comes to life after a short moment.", null),
                ImmutablePair.of("A living drawing holds a part of the user's ink until it dissolves. Drawings dissolve in water", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, InkAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(FudeHelper.BRUSH_LINE)
                .addDescriptionLine(Awakened.either(
                        (entity, ability) -> null,
                        (entity, ability) -> new AbilityStat.Builder(STAT_MAX, AWAKENED_MAX).build().getStatDescription()
                ))
                .addDescriptionLine(Awakened.either(
                        (entity, ability) -> null,
                        (entity, ability) -> new AbilityStat.Builder(STAT_REGEN, AWAKENED_REGEN).build().getStatDescription()
                ))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ink.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /** Ink used up, made again over time. */
    private float spent;

    public InkAbility(AbilityCore<InkAbility> core) {
        super(core, AWAKENED_MAX, MAX, "ink");
        this.addDuringPassiveEvent(this::everyTick);
    }

    /**
     * Reads the gauge, so ink held by drawings and techniques is unavailable. Example: max 100, 30
     * held and 50 spent leave 20, so has(15) is true and has(25) is false.
     */
    public boolean has(float amount) {
        return getValue() >= amount;
    }

    /** Spends ink, up to the current maximum. */
    public void use(LivingEntity entity, float amount) {
        // Clamped to 0 and the current maximum. With spent 90 and max 100, use(20) leaves 100, and
        // a negative amount refunds down to 0. `read` runs at once so `has` sees the change in the
        // same tick.
        this.spent = Mth.m_14036_(this.spent + amount, 0, max(entity));
        this.read(entity);
    }

    /** Makes back part of the spent ink each second and refreshes the gauge. */
    private void everyTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Runs once per 20 of the entity's ticks. Spent 10 becomes 8, or 6 when awakened, and
        // never drops below 0.
        if (this.spent > 0 && entity.f_19797_ % 20 == 0) {
            this.spent = Math.max(0, this.spent - Awakened.pick(entity, REGEN, AWAKENED_REGEN));
        }

        // The gauge is refreshed every tick even with nothing spent, because ink held by drawings
        // and techniques changes on its own.
        this.read(entity);
    }

    private void read(LivingEntity entity) {
        // Example: awakened max 200, drawings holding 40, techniques 20 and spent 30 give a gauge
        // of 110.
        this.setValue(entity, max(entity) - InkDrawings.held(entity.m_20148_(), UkiyoENoKuniAbility.stands(entity)) - heldByTechniques(entity) - this.spent);
    }

    /** Maximum ink, higher once awakened. */
    private static float max(LivingEntity entity) {
        return Awakened.pick(entity, MAX, AWAKENED_MAX);
    }

    /**
     * Sums `inkHeldNow` over every equipped ability that implements `InkHolding`, or returns 0
     * without ability data.
     */
    private static float heldByTechniques(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        float held = 0;
        if (data != null) {
            for (IAbility ability : data.getEquippedAbilities()) {
                if (ability instanceof InkHolding holder) {
                    held += holder.inkHeldNow();
                }
            }
        }
        return held;
    }

    @Override
    public void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        // Only `spent` is stored, since the gauge is rebuilt from it by `read`.
        tag.m_128350_("inkSpent", this.spent);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        super.loadAdditional(tag);
        // The clamp uses the awakened maximum whatever the user's state. A non-awakened user may
        // therefore load with `spent` above 100 until regeneration or `use` brings it down.
        this.spent = Mth.m_14036_(tag.m_128457_("inkSpent"), 0, AWAKENED_MAX);
    }
}
