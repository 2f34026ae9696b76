package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Mushi Mushi no Mi: Model Caterpillar
 *
 * <p>Caterpillar — {@code caterpillar_silk_prison}.</p>
 *
 * <p>Awakened. The user spins a sphere of silk round themselves until they
 * undo it. Every enemy caught is struck once, then wrapped in a cocoon and
 * poisoned for as long as they stay inside; strong bodies break free after a
 * while. When the sphere comes down, everyone still held is poisoned.</p>
 */
public class SilkPrisonAbility extends Ability
{
    public static final float RADIUS = 8.0F;
    public static final float DAMAGE = 30.0F;
    /**
     * 600 ticks, or 30 seconds at 20 ticks per second.
     */
    public static final int HOLD = 10 * 60; // hard cap: it comes down on its own
    /** How long strong bodies stay wrapped after capture. */
    public static final int WRAP_STRONG = 80; // 80 t ~ 4 seconds
    public static final int POISON = 120;

    public static final float COOLDOWN = 400.0F;
    /**
     * Captures and re-wraps happen only every BEAT ticks, so WRAP_BEAT and POISON_BEAT must both
     * outlast this gap or the hold flickers between pulses.
     */
    public static final int BEAT = 5; // ticks between hold pulses
    /**
     * At 15 ticks the cocoon outlasts three pulses of 5, so leaving the sphere ends the wrap
     * within 15 ticks.
     */
    private static final int WRAP_BEAT = 15; // 15 t — a non-strong target re-wraps each pulse and lapses when it stops
    private static final int POISON_BEAT = 40; // ~2s, refreshed each pulse while inside
    private static final net.minecraft.network.chat.Component STAT_HOLD = MissingRegistry.stat("silk_prison_hold", "Holds For, at Most");
    private static final net.minecraft.network.chat.Component STAT_WRAP_STRONG = MissingRegistry.stat("silk_prison_wrap_strong", "Players and Bosses Wrapped For");
    private static final net.minecraft.network.chat.Component STAT_POISON = MissingRegistry.stat("silk_prison_poison", "Then Poison III For");

    public static final RegistryObject<AbilityCore<SilkPrisonAbility>> INSTANCE = MissingRegistry.registerAbility(
            "caterpillar_silk_prison", "Silk Prison", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "Awakened. The user spins a sphere of silk round themselves, until they undo it. Every enemy inside is struck once, then stays wrapped in a cocoon and poisoned while inside. The user may walk out.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SilkPrisonAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, 1000.0F),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HOLD, HOLD / (float) 20)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_WRAP_STRONG, WRAP_STRONG / (float) 20)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_POISON, POISON / (float) 20)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setSourceType(SourceType.PHYSICAL)
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_silk_prison.png"))
                        .build("inomissing");
            });

    /**
     * The true flag is passed to the ContinuousComponent constructor; a second use goes through
     * triggerContinuity, and onEnd handles cleanup.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::duringHold)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** The live sphere, created when the hold begins. */
    @Nullable private SilkPrisonEntity sphere;
    /** Captured entities, keyed to the tick they were caught. */
    private final java.util.Map<LivingEntity, Integer> taken = new java.util.LinkedHashMap<>();
    /** Who is currently held; poisoned on the way out. */
    private final List<LivingEntity> held = new ArrayList<>();

    public SilkPrisonAbility(AbilityCore<SilkPrisonAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity)
                ? Result.success()
                : Result.fail(net.minecraft.network.chat.Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(CaterpillarHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Lists are cleared before the server check so stale targets from an earlier hold never
        // carry over.
        this.taken.clear();
        this.held.clear();
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The sphere's radius comes from SizeRule, so it may differ from RADIUS; the later pulses
        // use the sphere's own radius, but the first sweep uses RADIUS.
        this.sphere = new SilkPrisonEntity(MissingProjectiles.SILK_PRISON.get(), level, entity.m_20182_(),
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        this.sphere.keep();
        level.m_7967_(this.sphere);

        // Anything caught at the moment of capture.
        for (LivingEntity target : AkumaAim.around(entity, RADIUS, this.getCore()))
            take(entity, target, 0);
        holdThem(entity, 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    private void duringHold(LivingEntity entity, IAbility ability) {
        int t = (int) this.continuousComponent.getContinueTime();
        // The modulo gate means t 0, 5, 10 and so on run a pulse; a missing sphere (client, or
        // after onEnd) skips it.
        if (entity.m_9236_().m_5776_() || this.sphere == null || t % BEAT != 0)
            return;

        this.sphere.keep();

        // Anything that walked in afterwards is captured too.
        Vec3 center = this.sphere.m_20182_();
        double radius = this.sphere.getRadius();
        // The box is only a coarse query; inside() then trims it to the true sphere.
        var gate = new AABB(center, center).m_82400_(radius);
        for (LivingEntity target : AkumaAim.within(entity, gate, this.getCore()))
            if (!this.taken.containsKey(target) && inside(target, center, radius))
                take(entity, target, t);

        holdThem(entity, t);
    }

    private void take(LivingEntity entity, LivingEntity target, int tick)
    {
        this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
        this.taken.put(target, tick);
    }

    /**
     * Re-applies a short cocoon and poison to every captured entity still
     * inside, so the hold lapses soon after one slips free. Strong bodies are
     * only re-wrapped until {@link #WRAP_STRONG} ticks after their capture.
     */
    private void holdThem(LivingEntity entity, int tick)
    {
        // held is rebuilt every pulse, so at the end it lists only those wrapped on the last
        // pulse.
        this.held.clear();
        Vec3 center = this.sphere.m_20182_();
        double radius = this.sphere.getRadius();
        for (java.util.Map.Entry<LivingEntity, Integer> e : this.taken.entrySet())
        {
            LivingEntity target = e.getKey();
            if (!target.m_6084_() || !inside(target, center, radius))
                continue;

            // Poison is refreshed only while inside.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_BEAT, 2), entity);
            // A strong body caught at tick 20 gets 80 minus (tick minus 20): at tick 60 that
            // leaves 40, and from tick 100 on it is no longer wrapped but still poisoned while
            // inside.
            int remaining = StrongBodies.is(target)
                    ? WRAP_STRONG - (tick - e.getValue()) : WRAP_BEAT;
            if (remaining > 0)
            {
                // Re-wrap until the next pulse, or for what is left of a strong body's wrap.
                SilkWrapAbility.wrap(entity, target, Math.min(remaining, WRAP_BEAT));
                this.held.add(target);
            }
        }
        this.sphere.hold(this.held);
    }

    private static boolean inside(LivingEntity target, Vec3 center, double radius)
    {
        // Squared distance avoids a square root; a target on the edge counts as inside.
        return target.m_20182_().m_82557_(center) <= radius * radius;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Read before cleanup; the time spent holding, capped at HOLD, is added to the cooldown,
        // so a full 600-tick hold gives 1000 ticks, matching the tooltip's 1000.
        float held = this.continuousComponent.getContinueTime();
        if (this.sphere != null)
        {
            this.sphere.undo();
            this.sphere = null;
        }
        // Poison everyone still held as the sphere comes down.
        if (!entity.m_9236_().m_5776_())
            for (LivingEntity target : this.held)
                if (target.m_6084_())
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON, 2), entity);

        this.taken.clear();
        this.held.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN + Math.min(held, HOLD));
    }
}
