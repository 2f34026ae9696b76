/*
 * Grabs one body within reach in front of the user and holds it just ahead of them for SCRUB
 * ticks, pinning it and spraying foam. If the hold runs its full length, the body becomes laundry
 * for LAUNDRY ticks. HoldAbility drives the sequence: target picks the body, onHoldStart resets
 * state and starts the animation and sound, carryTo and onHold run while the body is held, and
 * onHoldEnd applies the result. The washedThrough flag links onHold to onHoldEnd, so a hold that
 * is cut short launders nothing.
 */
package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sentaku - Wash
 *
 * The user grabs the one in front of them and washes them. Once washed through
 * they are left as limp laundry for a while.
 */
public class SentakuAbility extends HoldAbility {
    /** Close-in grab range. */
    public static final double REACH = 3.0D;

    /** Ticks of washing before the slab lets go. A short, sloppy flurry. */
    public static final int SCRUB = 40;

    /** Ticks the laundered body stays limp and helpless. */
    public static final int LAUNDRY = 160;

    /**
     * The same value goes to the parent constructor and to the cooldown tooltip, so what is shown
     * matches what is applied.
     */
    private static final float COOLDOWN = 360.0F;

    /** Tallest body that can be grabbed, scaled up for taller users. */
    static final double TALLEST = 2.6D;

    /**
     * The label for the tooltip stat built in the core below. That stat shows LAUNDRY converted to
     * seconds.
     */
    private static final Component STAT_LAUNDRY = MissingRegistry.stat("woshu_laundry_time", "Laundry For");

    /**
     * Mobs use this ability through a CloseMelee goal that activates at REACH, which is 3 blocks.
     */
    public static final RegistryObject<AbilityCore<SentakuAbility>> INSTANCE = MissingRegistry.registerAbility("woshu_sentaku", "Sentaku", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user grabs the one in front of them and washes them like laundry. "
                        + "Once washed through they come out flat and limp like cloth, they cant hit, cant use abilities and move slowly. "
                        + "Armament Haki makes it last half as long", null));

        return new AbilityCore.Builder<SentakuAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SentakuAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                        ContinuousComponent.getTooltip(SCRUB),
                        (entity, ability) -> new AbilityStat.Builder(STAT_LAUNDRY, (float) LAUNDRY / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/woshu_sentaku.png"))
                .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
                        (mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH)
                })
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private boolean washedThrough;

    public SentakuAbility(AbilityCore<SentakuAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.woshu_nobody_in_front", true, true, true);
        // Listing continuousComponent and dealDamageComponent here registers them with this
        // ability alongside the local animation component.
        this.addComponents(animationComponent, continuousComponent, dealDamageComponent);
    }

    @Override
    @Nullable
    protected LivingEntity target(LivingEntity entity) {
        // A candidate passes only if its height is at most TALLEST × max(1, user height / 1.8). A
        // user 3.6 tall can grab bodies up to 5.2, while any user 1.8 or shorter stays capped at
        // 2.6. The supplier hands REACH and TALLEST to inFront as a second way to find a body.
        return WoshuHelper.aimed(entity, this.getCore(), (float) REACH, e -> e.m_20206_() <= TALLEST * Math.max(1.0D, entity.m_20206_() / 1.8D), () -> inFront(entity, this.getCore(), REACH, TALLEST));
    }

    /**
     * Every hold lasts SCRUB = 40 ticks. This matches the animation length and the washedThrough
     * threshold in onHold.
     */
    protected float holdTime(LivingEntity entity, LivingEntity target) { return SCRUB; }

    protected boolean holds(LivingEntity entity) { return true; }

    @Override
    protected void onHoldStart(LivingEntity entity) {
        // The flag is reset at the start of every hold, so a finished wash from an earlier use
        // can't launder a new target.
        washedThrough = false;
        // The animation and sound play only when a body was actually grabbed.
        if (held != null) {
            animationComponent.start(entity, MissingAnimations.WOSHU_SCRUB, SCRUB);

            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11781_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    @Override
    @Nullable
    protected Vec3 carryTo(LivingEntity entity, LivingEntity target) {
        var facing = AkumaAim.facing(entity);
        // Normalising gives a unit direction. A near-zero facing becomes the zero vector, which
        // keeps the target at the user's own X/Z rather than dividing by a tiny length.
        var flat = facing.m_82556_() > 1.0E-4D ? facing.m_82541_() : Vec3.f_82478_;
        // The distance ahead is the scaled reach of 1 block plus both half-widths, so the two
        // bodies sit just apart. With a scale of 1 and widths of 0.6 each, the target is held 1.6
        // blocks ahead.
        var ahead = entity.m_20182_().m_82549_(flat.m_82490_(SizeRule.reach(entity, INSTANCE.get(), 1.0D) + target.m_20205_() / 2.0D + entity.m_20205_() / 2.0D));

        // Only X and Z follow the user's facing. The target keeps its own Y.
        return new Vec3(ahead.f_82479_, target.m_20186_(), ahead.f_82481_);
    }

    @Override
    protected void onHold(LivingEntity entity, LivingEntity target, ServerLevel level) {
        // Velocity is zeroed and a 4-tick movement block is reapplied on every held tick, so the
        // pin lapses a few ticks after the hold ends.
        AbilityHelper.setDeltaMovement(target, 0.0D, 0.0D, 0.0D);
        // Pinned in place while being washed. It cant run away!
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), entity);
        // Foam is throttled through beat(2) rather than spawned on every tick.
        if (beat(2)) {
            WoshuHelper.foam(level, target, 3);
        }

        // The threshold is SCRUB − 1 = 39. A hold that stops before its continue time reaches that
        // point leaves washedThrough false.
        if (continuousComponent.getContinueTime() >= SCRUB - 1) {
            washedThrough = true;
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity entity, @Nullable LivingEntity target) {
        // The animation is stopped before the early return, so it ends however the hold finished.
        animationComponent.stop(entity);
        // Laundering needs a target that is still alive, a completed wash and a server level. The
        // pattern binding supplies that level for the foam and sound.
        if (target == null || !target.m_6084_() || !washedThrough || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The target is laundered for LAUNDRY = 160 ticks, with the user passed as the source.
        WoshuHelper.launder(target, entity, LAUNDRY);
        WoshuHelper.foam(level, target, 8);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11778_, SoundSource.PLAYERS, 1.0F, 1.1F);
    }
}
