package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;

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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Ul-Meteor: the user grabs the foe in front of them, holds it up and then
 * finishes it with a single headbutt. Built as a cone-targeted hold followed
 * by a heavy damage strike.
 */
public class UlMeteorAbility extends Ability
{
    /** Horizontal grab reach for target acquisition. */
    private static final double REACH = 3.5D;
    /** How long the whole move lasts (~0.8s). */
    public static final float HOLD = 16.0F;
    /** Tick at which the finishing headbutt lands. */
    public static final int STRIKE_TICK = 10;
    /** The finishing headbutt's damage. */
    private static final float DAMAGE = 26.0F;
    /** Cooldown, in ticks. */
    private static final float COOLDOWN = 300.0F;
    /**
     * Where the held body sits, scaled via {@link SizeRule}: just ahead of the
     * user, lifted at chest height.
     */
    private static final double GRAB_FORWARD = 1.15D;
    /**
     * Height of the held body's centre above the user's feet before size scaling; the carry
     * subtracts half the target's height so the body's centre, not its feet, sits at this level.
     */
    private static final double GRAB_UP = 1.76D;
    public static final RegistryObject<AbilityCore<UlMeteorAbility>> INSTANCE = MissingRegistry.registerAbility("ul_meteor", "Ul-Meteor",
            (key, name) -> new AbilityCore.Builder<UlMeteorAbility>(key, name, AbilityCategory.DEVIL_FRUITS, UlMeteorAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user grabs the enemy in front of them, holds it up and headbutts it.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ul_meteor.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH))
                    .build("inomissing"));

    /**
     * The start, tick and end events are wired here, so the continuity timer drives both the carry
     * phase and the strike.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    @Nullable private LivingEntity target;

    public UlMeteorAbility(AbilityCore<UlMeteorAbility> core)
    {
        super(core);
        this.addComponents(continuousComponent, animationComponent);
        this.addCanUseCheck(PachyHelper.HEAVY_POINT);
        // Uses the same cone search as onStart, so a cast is refused when nobody is in reach
        // instead of starting a hold with no target.
        this.addCanUseCheck((entity, ability) -> inReach(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
        // Runs for HOLD ticks (16); with the strike at tick 10, the carry phase is about ten ticks
        // and the remaining ticks only play out the animation.
        this.addUseEvent((entity, ability) -> continuousComponent.startContinuity(entity, HOLD));
    }

    /** The nearest living entity in reach cone, or null. Shared by the cast check and the start event. */
    @Nullable
    private static LivingEntity inReach(LivingEntity entity)
    {
        List<LivingEntity> targets = AkumaAim.ahead(entity, REACH, 0.4D, INSTANCE.get());
        // Compares squared distance, which orders the candidates the same as true distance without
        // a square root. An empty cone list gives null.
        return targets.stream().min(Comparator.comparingDouble(t -> t.m_20280_(entity))).orElse(null);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Only the server picks and keeps a target. On the client it stays null, so onTick does
        // nothing there.
        this.target = entity.m_9236_().m_5776_() ? null : inReach(entity);
        if (!entity.m_9236_().m_5776_())
        {
            // The length 16 matches HOLD, so the animation covers the whole move.
            this.animationComponent.start(entity, MissingAnimations.PACHY_UL_METEOR, 16);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        LivingEntity target = this.target;
        // After the strike the target is cleared, so the ticks left until HOLD fall through here
        // and the headbutt lands only once.
        if (entity.m_9236_().m_5776_() || target == null)
            return;

        // The user must stay in the heavy form and the target alive, or the
        // hold ends.
        if (!target.m_6084_() || !PachyHelper.isHeavy(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.continuousComponent.getContinueTime() < STRIKE_TICK)
        {
            // Carry the foe in front of the user, lifted at chest height. If
            // the carry fails, the move is cancelled.
            Vec3 facing = AkumaAim.facing(entity);
            // A near-zero facing vector cannot be normalized, so it falls back to zero. The body
            // is then placed straight above the user.
            Vec3 fw = facing.m_82556_() > 1.0E-4D ? facing.m_82541_() : Vec3.f_82478_;
            // The forward offset adds half the target's width so its near edge, not its centre,
            // sits at the grab distance. With GRAB_FORWARD 1.15 unscaled and a 0.6-wide target,
            // the centre is 1.45 ahead.
            Vec3 body = entity.m_20182_()
                    .m_82549_(fw.m_82490_(SizeRule.reach(entity, INSTANCE.get(), GRAB_FORWARD) + target.m_20205_() / 2.0D))
                    .m_82520_(0.0D, SizeRule.reach(entity, INSTANCE.get(), GRAB_UP) - target.m_20206_() / 2.0D, 0.0D);
            // The y value is clamped to the user's feet, so a tall target is never pushed below
            // the user's level.
            if (!Holds.carry(entity, target, new Vec3(body.f_82479_, Math.max(body.f_82480_, entity.m_20186_()), body.f_82481_)))
            {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            // Rooted: zero motion plus the movement-block effect so the held
            // mob cannot AI-walk out from under the carry.
            AbilityHelper.setDeltaMovement(target, 0.0D, 0.0D, 0.0D);
            // Resets fall distance so being lifted and dropped costs the held body no fall damage.
            target.f_19789_ = 0.0F;
            // Lasts only 4 ticks and is renewed every carry tick, so it lapses soon after the
            // carry stops.
            target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), entity);
        }
        else
        {
            // The meteor headbutt: a heavy strike, then letting go.
            AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
            // Ul-Meteor stuns the target.
            ThickSkullAbility.stun(entity, target);
            AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.2D, 0.3D);
            // The cast is safe here because the early return has already left the client side.
            BeastFx.skullBlow((ServerLevel) entity.m_9236_(), target);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2F, 0.8F);
            this.target = null;
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.target = null;
        // The cooldown starts on every end, including a cancelled carry or a dead target, so a
        // failed grab still costs the full 300 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
