/*
 * Builds an awakened-only fire ability that charges for a second, then ignites the user's cream
 * heat in one burst. Using it starts a 20-tick charge. Each charge tick draws flames over the user
 * and every lit enemy. The charge's end event rechecks the guard, heat and shell, then spends the
 * heat through the equipped cream flood and the hot cream ability. The heat returned sets the
 * burst damage. The ground positions those calls gather go to a self-rescheduling burn that hurts
 * enemies standing in them each second.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.effects.KuriBurnEffect;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Flambage: once awakened, sets all of the user's cream ablaze at once, spending
 * its heat. Enemies burning with the cream or standing in it are hurt, the more
 * heat the more damage, and the flooded ground keeps burning for a moment.
 */
public class FlambageAbility extends Ability {
    /**
     * Search radius for lit enemies; the closing ring uses a third of it, 8 blocks.
     */
    public static final float RADIUS = 24;
    /** Below this the cream holds too little heat to flare. */
    public static final float LEAST = 50f;
    /**
     * How long the flooded ground burns, in ticks: 80 ticks is the 4 seconds shown in the tooltip,
     * and burn counts it down in 20-tick steps.
     */
    public static final int BLAZE = 80;
    /**
     * Burst damage per point of spent heat before scaling, so the tooltip shows 40 at the 50 floor
     * and 80 at 100 heat.
     */
    private static final float DAMAGE_PER_HEAT = 0.8f;
    /**
     * Damage each blazing second deals to anyone still standing in burning cream.
     */
    private static final float BLAZE_DAMAGE = 3f;
    private static final int CAST = 20;
    /**
     * Cooldown in ticks, started in full after a burst and only in part when the charge ends
     * without one.
     */
    private static final float COOLDOWN = 1200f;

    private static final Component STAT_HEAT = MissingRegistry.stat("kuri_flambage_heat", "Heat Needed");
    private static final Component STAT_BLAZE = MissingRegistry.stat("kuri_flambage_blaze", "Cream Ablaze");
    private static final Component STAT_BLAZE_DAMAGE = MissingRegistry.stat("kuri_flambage_blaze_damage", "Damage per Second in It");

    /**
     * The tooltip lines read the constants above, and the ability unlocks only once the Kuri Kuri
     * fruit is awakened.
     */
    public static final RegistryObject<AbilityCore<FlambageAbility>> INSTANCE = MissingRegistry.registerAbility("flambage", "Flambage",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("Awakened. The user sets all of their cream ablaze, spending all of its heat. "
                                + "Every enemy burning with it or standing in it is hurt, the more heat the more damage. "
                                + "Caramel bursts at once, and the cream on the ground blazes for a moment, then is gone.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, FlambageAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE_PER_HEAT * LEAST),
                                        AkumaAbilityHelper.scaledDamage(DAMAGE_PER_HEAT * 100f)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (e, a) -> new AbilityStat.Builder(STAT_HEAT, LEAST).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_BLAZE, BLAZE / 20f).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_BLAZE_DAMAGE, BLAZE_DAMAGE).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.KURI_KURI_NO_MI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/flambage.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final RangeComponent rangeComponent;
    private final ChargeComponent castComponent;
    /**
     * Wraps the charge so onLit can tell a finished charge from an interrupted one and shorten the
     * cooldown from it.
     */
    private final ChargeGuard castGuard;

    public FlambageAbility(AbilityCore<FlambageAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.castComponent = new ChargeComponent(this, false)
                .addTickEvent(this::onCast)
                .addEndEvent(this::onLit);
        this.castGuard = new ChargeGuard(this.castComponent);

        this.addComponents(this.animationComponent, this.rangeComponent, this.castComponent);
        // Fire needs awakening, a heat to ignite at, and nothing shut off.
        this.addCanUseCheck(FlambageAbility::hotEnough);
        this.addCanUseCheck(CreamShellAbility::notShut);
        // Greys the slot while either check fails, matching the two use checks above.
        GreyedSlots.unless(this, FlambageAbility::hotEnough);
        GreyedSlots.unless(this, CreamShellAbility::notShut);
        this.addUseEvent(this::onUseEvent);
    }

    /** Awakened, and holding enough heat to flare at all. */
    private static Result hotEnough(LivingEntity entity, IAbility ability) {
        // Both are needed: awakening and a hot cream tier of at least 2. The exact heat is checked
        // again against LEAST when the charge ends.
        if (Awakened.isAwakened(entity) && HotCreamAbility.tier(entity) >= 2)
            return Result.success();
        return Result.fail(Component.m_237115_("ability.inomissing.kuri.not_hot"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while charging does nothing, so the charge is never restarted midway.
        if (this.castComponent.isCharging())
            return;

        // The animation runs 26 ticks, a little longer than the 20-tick charge.
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 26);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.4F, 0.6F);
        this.castComponent.startCharging(entity, CAST);
    }

    /** Enemies in range that burn with the user's cream or stand in it. */
    private List<LivingEntity> lit(ServerLevel level, LivingEntity entity) {
        // The first filter drops the user, the dead, those the user may not fight and those
        // unafraid of fire. The second keeps only those burning with this user's Kuri burn or
        // whose block position holds cream.
        return this.rangeComponent.getTargetsInArea(entity, RADIUS).stream()
                .filter(it -> it != entity && it.m_6084_() && AkumaAim.mayFight(entity, it, this.getCore())
                        && !KuriBurnEffect.fearsNoFire(it))
                .filter(it -> EffectOwners.isAppliedBy(it, MissingEffects.KURI_BURN.get(), entity)
                        || level.m_8055_(it.m_20183_()).m_60713_(MissingBlocks.KURI_CREAM.get()))
                .toList();
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // Runs only on the server and only every fourth game tick, so a 20-tick charge draws about
        // five rounds of flames.
        if (!(entity.m_9236_() instanceof ServerLevel level) || level.m_46467_() % 4 != 0)
            return;

        for (LivingEntity target : this.lit(level, entity))
            flames(level, target, 4);
        flames(level, entity, 5);
    }

    /** The fire licking over {@code entity}. */
    private static void flames(ServerLevel level, LivingEntity entity, int count) {
        // Particles centre at half the entity's height and spread over its width and height.
        level.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), count,
                entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.02);
    }

    private void onLit(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        var core = (AbilityCore<?>) this.getCore();
        HotCreamAbility hot = HotCreamAbility.of(entity);
        // The end event runs whether or not the charge finished, so everything is rechecked: heat
        // may have dropped below LEAST or the shell closed during the cast. Failing any check
        // gives the guard's partial cooldown and no burst.
        if (!this.castGuard.completed() || hot == null || hot.getValue() < LEAST
                || CreamShellAbility.isShut(entity)) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Targets are gathered before blaze and flare run, since both are handed the ground list
        // and work on the cream the lit check looks at.
        List<LivingEntity> targets = this.lit(level, entity);

        // The flooded ground blazes for a moment, then is gone.
        List<BlockPos> ablaze = new ArrayList<>();
        // The flood ability is optional; without it equipped, only flare adds to the ablaze list.
        var flood = AbilityCapability.get(entity)
                .map(data -> (CreamFloodAbility) data.getEquippedAbility(CreamFloodAbility.INSTANCE.get()))
                .orElse(null);
        if (flood != null)
            flood.blaze(level, entity, ablaze, BLAZE);

        // flare spends the heat and returns the amount used; with 75 heat the burst is 0.8 × 75 =
        // 60 before scaling and size adjustment.
        float heat = hot.flare(level, entity, ablaze, BLAZE);
        float damage = DAMAGE_PER_HEAT * heat;

        for (LivingEntity target : targets) {
            AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, core),
                    SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(damage)));
            // Taking the Kuri burn off means the target no longer counts as lit through it on a
            // later cast.
            target.m_21195_(MissingEffects.KURI_BURN.get());
            flames(level, target, 24);
            KuriHelper.splash(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 14, 0.4, 3);
        }
        KuriHelper.ring(level, entity.m_20182_().m_82520_(0, 0.6, 0), RADIUS / 3f, 3);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2f, 0.8f);

        // burn reads ablaze.get(0), so it is started only when the list has positions.
        if (!ablaze.isEmpty())
            burn(level, entity, core, ablaze, BLAZE);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Keeps the flooded ground burning, hurting every second the living standing in it. */
    private static void burn(ServerLevel level, LivingEntity entity, AbilityCore<?> core,
                             List<BlockPos> ablaze, int ticks) {
        // Ends the chain at zero ticks, or once the user is removed, dead or in another level.
        if (ticks <= 0 || entity.m_213877_() || !entity.m_6084_() || entity.m_9236_() != level)
            return;

        // The first call, made in the tick of the burst with ticks equal to BLAZE, deals no
        // damage. With 80 ticks, damage lands at 60, 40 and 20, three hits, and the call at 0
        // returns.
        if (ticks < BLAZE) {
            // The ground is still burning underfoot.
            HashSet<BlockPos> alive = new HashSet<>(ablaze);
            // The search box is the union of every burning block's box, and the set gives quick
            // membership checks for each entity's position.
            AABB box = new AABB(ablaze.get(0));
            for (BlockPos pos : ablaze)
                box = box.m_82367_(new AABB(pos));

            // A target must stand on a burning position that still holds cream, so a spot whose
            // cream is gone stops hurting.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, box, it ->
                    it != entity && it.m_6084_() && alive.contains(it.m_20183_())
                            && level.m_8055_(it.m_20183_()).m_60713_(MissingBlocks.KURI_CREAM.get())
                            && AkumaAim.mayFight(entity, it, core)
                            && !KuriBurnEffect.fearsNoFire(it)))
                target.m_6469_(TechniqueSource.of(entity, core),
                        SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(BLAZE_DAMAGE)));
        }

        // Each call reschedules itself 20 ticks later with 20 fewer ticks, reusing the same list
        // and user.
        AkumaTickQueue.runIn(20, () -> burn(level, entity, core, ablaze, ticks - 20));
    }
}
