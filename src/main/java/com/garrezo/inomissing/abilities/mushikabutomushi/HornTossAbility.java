/*
 * Runs a scoop-and-throw in three phases. A press picks targets and starts a 4-tick charge; the
 * charge's end throws them and starts a 6-tick continuous phase; that phase's end starts the
 * cooldown. The targets field carries the picked list from the press to the throw. A can-use check
 * runs the same search inside an AbilityContext, so the move is refused with nothing in front. The
 * static lift reads the equipped instance's two timers as a 0-to-1 horn curve.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Horn Toss - the kabutomushi lifting throw ({@code horn_toss}). The user scoops up the target in
 * front of them with the horn and throws it backwards over their shoulder for {@code 6} damage.
 * Awakened, every enemy in a 45-degree half arc within reach is thrown, and higher.
 *
 * <p>The horn rises over a {@code 4}-tick charge and lowers over {@code 6} ticks; {@link #lift}
 * exposes that curve. Targets are picked when the charge starts and thrown when it ends.
 */
public class HornTossAbility extends Ability {

    private static final float REACH = 3.0f;
    private static final float AWAKENED_REACH = 5.0f;
    private static final float AWAKENED_HALF_ARC = 45.0f;
    private static final double LIFT = 0.9d;
    private static final double AWAKENED_LIFT = 1.2d;
    /**
     * CAST plus LOWER is the 10 ticks the heavy-form animation is started for.
     */
    private static final float CAST = 4.0f;
    private static final float LOWER = 6.0f;
    private static final float DAMAGE = 6.0f;
    private static final float COOLDOWN = 140.0f;
    /**
     * The AI goal's activation distance is REACH, the unawakened value, whatever the user's state.
     */
    public static final RegistryObject<AbilityCore<HornTossAbility>> INSTANCE = MissingRegistry.registerAbility(
            "horn_toss", "Horn Toss", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user scoops up the enemy in front of them with their horn "
                                + "and throws it over their back.", null),
                        Pair.of("The user scoops up §6all the enemies §rin front of them with their horn "
                                + "and throws them §6higher §rover their back.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HornTossAbility::new)
                        .addDescriptionLine(Awakened.either((e, a) -> desc[0], (e, a) -> desc[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((m, c) -> new OneShotGoals.CloseMelee<>(m, c).setActivationDistance(REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/horn_toss.png"))
                        .setSourceType(SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inomissing");
            });

    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onCast);
    /**
     * The cooldown starts only when lowering ends, so it counts from the end of the whole move.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent((entity, skill) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** Resolved at press time ({@link #onUseEvent}), thrown at {@link #onCast}. */
    private List<LivingEntity> targets = List.of();

    public HornTossAbility(AbilityCore<HornTossAbility> core) {
        super(core);
        this.addComponents(this.castComponent, this.continuousComponent, this.animationComponent);
        this.addCanUseCheck(KabutoHelper.EITHER_POINT);
        this.addCanUseCheck(KabutoHelper.NOT_GUARDING);
        this.addCanUseCheck(KabutoHelper.NOT_CHARGING);
        GreyedSlots.unless(this, KabutoHelper.NOT_CHARGING);
        GreyedSlots.unless(this, KabutoHelper.NOT_GUARDING);
        // With nothing strikable in front, this check fails with needs_target and the move does
        // not start.
        this.addCanUseCheck(HornTossAbility::hasTarget);
        this.addUseEvent(this::onUseEvent);
    }

    /** The horn's lift from 0 to 1: rises with the charge, falls back over the continuous phase. */
    public static float lift(LivingEntity entity, float partialTick) {
        // No capability or no equipped Horn Toss yields null, which fails the instanceof test and
        // gives 0.
        if (!(AbilityCapability.get(entity).map(data -> (HornTossAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null) instanceof HornTossAbility toss)) {
            return 0.0f;
        }
        if (toss.castComponent.isCharging()) {
            // At charge time 2 and partialTick 0.5 this is 2.5 / 4 = 0.625; the clamp caps it at
            // 1.
            return Mth.m_14036_((toss.castComponent.getChargeTime() + partialTick) / CAST, 0.0f, 1.0f);
        }
        if (toss.continuousComponent.isContinuous()) {
            // At continue time 3 and partialTick 0 this is 1 - 3 / 6 = 0.5, reaching 0 after 6
            // ticks.
            return Mth.m_14036_(1.0f - (toss.continuousComponent.getContinueTime() + partialTick) / LOWER, 0.0f, 1.0f);
        }
        return 0.0f;
    }

    /** The first target in sight, or when awakened every strikable target in the arc in front. */
    private static List<LivingEntity> inFront(LivingEntity entity) {
        // Unawakened, the list holds zero or one entity: the first in sight within REACH that
        // passes the strike filter.
        if (!Awakened.isAwakened(entity)) {
            LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, t -> ZoanMounts.mayStrike(entity, t, INSTANCE.get()));
            return target == null ? List.of() : List.of(target);
        }
        // SizeRule scales both the 5-block reach and the 1.5 vertical extent of the search box.
        double reach = SizeRule.reach(entity, INSTANCE.get(), AWAKENED_REACH);
        double height = SizeRule.reach(entity, INSTANCE.get(), 1.5d);
        Vec3 facing = AkumaAim.facing(entity);
        // cos 45 degrees is about 0.707; a target passes when the dot product of its flat unit
        // direction with facing is at least that.
        double cos = Math.cos(Math.toRadians(AWAKENED_HALF_ARC));
        return AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, height, reach),
                t -> {
                    Vec3 flat = t.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                    // Gap runs edge to edge: widths 0.6 and 0.6 at a centre distance of 5.5 give
                    // 5.5 - 0.6 = 4.9, within a reach of 5.
                    double gap = flat.m_82553_() - (entity.m_20205_() + t.m_20205_()) / 2.0d;
                    // A target nearly straight above or below skips the angle test, since a
                    // near-zero offset has no usable direction.
                    return t != entity && gap <= reach
                            && (flat.m_82556_() < 1.0E-4d || flat.m_82541_().m_82526_(facing) >= cos)
                            && ZoanMounts.mayStrike(entity, t, INSTANCE.get())
                            && entity.m_142582_(t);
                }));
    }

    private static Result hasTarget(LivingEntity entity, IAbility ability) {
        // Closing in finally releases the context even if the search throws.
        AbilityContext.open(entity, ability);
        try {
            return inFront(entity).isEmpty() ? Result.fail(Component.m_237115_("ability.inomissing.needs_target")) : Result.success();
        } finally {
            AbilityContext.close(entity);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Presses during either phase are ignored, so they cannot replace targets or restart the
        // charge.
        if (this.castComponent.isCharging() || this.continuousComponent.isContinuous()) {
            return;
        }
        // Only the server side resolves targets; the client keeps an empty list but still runs the
        // charge, so both sides track the phases that lift reads.
        this.targets = entity.m_9236_().m_5776_() ? List.of() : inFront(entity);
        if (KabutoHelper.isHeavy(entity)) {
            this.animationComponent.start(entity, MissingAnimations.KABUTO_HORN_TOSS, 10);
        }
        this.castComponent.startCharging(entity, CAST);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // The list is taken and cleared first, so a later cast never rethrows these entities.
        List<LivingEntity> picked = this.targets;
        this.targets = List.of();
        // Any running cooldown is cleared here; the real one comes from continuousComponent's end
        // event.
        this.cooldownComponent.stopCooldown(entity);
        this.continuousComponent.startContinuity(entity, LOWER);
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The throw allows 2 blocks beyond the pick range before scaling: 3 + 2 = 5 unawakened, 7
        // awakened; a reach of 5 is compared as 25 against squared distance.
        double reach = SizeRule.reach(entity, INSTANCE.get(), Awakened.pick(entity, REACH, AWAKENED_REACH) + 2.0d);
        for (LivingEntity target : picked) {
            // Targets picked at press may have died, changed level or moved off during the charge;
            // they are skipped.
            if (!target.m_6084_() || target.m_9236_() != entity.m_9236_() || target.m_20280_(entity) > reach * reach) {
                continue;
            }
            if (AkumaSize.hurt(entity, this, target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Pushing along the look vector scaled by -1 sends the target over the user's
                // back; the lift grows when awakened.
                AkumaMotion.shoveAlong(target, entity.m_20154_().m_82490_(-1.0d), 0.55d,
                        Awakened.isAwakened(entity) ? AWAKENED_LIFT : LIFT);
                KabutoParticles.hit(entity, INSTANCE.get(), target, 1);
                // The sound plays once per target hit.
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0f, 0.7f);
            }
        }
    }
}
