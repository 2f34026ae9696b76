/*
 * Lays a hand on an enemy in reach and hurts it by how aged it is, killing a weak aged creature
 * outright. The can-use check runs the same touched search as cast, so the gesture does not start
 * with nobody in reach. cast searches again at the key tick, because the target may have left
 * reach during the gesture. Particles and sound play only when the hit lands, and the full
 * cooldown starts whether or not it does.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Roshi: the user lays a hand on the enemy in front of them. An aged enemy
 * takes a heavy blow, an aged creature weak enough dies of old age, and an
 * enemy that is not aged takes a lighter blow.
 */
public class RoshiAbility extends GestureCastAbility
{
    /** The gesture length, in ticks. */
    private static final int POSE_TICKS = 10;
    /** The tick of the gesture at which the hand lands. */
    private static final float KEY_TICK = 5.0F;
    /** The arm's reach. */
    public static final float REACH = 4.0F;
    /** The blow on an enemy that is not aged. */
    public static final float DAMAGE = 12.0F;
    /** What an aged enemy takes. */
    public static final float AGED_DAMAGE = 30.0F;
    /** An aged creature at or below this health dies of old age. Not a player. */
    public static final float DIES_UNDER = 30.0F;

    /**
     * Twelve seconds at 20 ticks a second, so 240 ticks.
     */
    private static final float COOLDOWN = 12.0F * 20.0F;

    /** Bone particles shown on an aged target. */
    private static final ItemParticleOption BONE = new ItemParticleOption(ParticleTypes.f_123752_,
            new ItemStack(Items.f_42500_));

    /**
     * The tooltip lines read the same constants that cast uses, so changing a constant changes the
     * tooltip too; the mob goal wraps a close-melee goal that activates within REACH.
     */
    public static final RegistryObject<AbilityCore<RoshiAbility>> INSTANCE = MissingRegistry.registerAbility("roshi", "Roshi",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user lays a hand on the enemy in front of them and pushes its years to the end. An aged enemy takes a heavy blow and an aged creature that is weak enough dies of old age, an enemy that is not aged takes a lighter blow.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RoshiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(RoshiAbility.COOLDOWN),
                                ToshiHelper.castLine(RoshiAbility.KEY_TICK),
                                RangeComponent.getTooltip(RoshiAbility.REACH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(RoshiAbility.DAMAGE)),
                                SizeTooltips.damageLine(MissingRegistry.stat("toshi_roshi_aged_damage", "Damage on the Aged"), RoshiAbility.AGED_DAMAGE),
                                DistortionFutureAbility.stat(MissingRegistry.stat("toshi_roshi_dies_under", "Aged Creature Dies Under"),
                                        (int) RoshiAbility.DIES_UNDER, "health", false),
                                AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/roshi.png"))
                        .addGoalWrapper((entity, ability) -> OneShotGoals.offGlobalCooldown(
                                new OneShotGoals.CloseMelee<>(entity, ability)
                                        .setActivationDistance(RoshiAbility.REACH)))
                        .build("inomissing");
            });

    /**
     * Registered in the constructor; its hurtTarget result decides whether cast shows anything.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public RoshiAbility(AbilityCore<RoshiAbility> core)
    {
        super(core, MissingAnimations.TOSHI_ROSHI, RoshiAbility.POSE_TICKS, RoshiAbility.KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent);
        // Runs before the gesture begins, so a player with nobody in reach is refused with a
        // message instead of wasting the pose.
        this.addCanUseCheck(this::findsOne);
    }

    /** Something in front of the hand to lay it on. */
    private Result findsOne(LivingEntity entity, IAbility ability)
    {
        // The search is left to the server, so a client-side call passes without looking.
        if (entity.m_9236_().m_5776_())
            return Result.success();

        return RoshiAbility.touched(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.nobody_to_touch"));
    }

    /** The enemy within reach in front of the hand that may be fought. */
    @Nullable
    static LivingEntity touched(LivingEntity caster)
    {
        // A candidate must pass both checks: one that may be fought, and one whose spot allows
        // this ability.
        return ToshiHelper.inReach(caster, RoshiAbility.REACH, INSTANCE.get(),
                entity -> AkumaAim.mayFight(caster, entity, INSTANCE.get())
                        && AkumaProtection.canUseAbilityAt(entity, INSTANCE.get()));
    }

    /**
     * Whether an aged creature is weak enough to die of old age. Players and
     * strong bodies never are.
     */
    public static boolean diesOfAge(LivingEntity entity)
    {
        // For example, an aged mob with 25 health dies of age, while one with 31 health only takes
        // AGED_DAMAGE; a player never dies of age, whatever their health.
        return Ageing.isAged(entity)
                && !(entity instanceof Player)
                && !StrongBodies.is(entity)
                && entity.m_21223_() <= RoshiAbility.DIES_UNDER;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        // Nothing happens on the client, and serverLevel is needed below for particles and sound.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;

        // The target is looked up afresh here, not kept from findsOne.
        LivingEntity target = RoshiAbility.touched(entity);
        if (target == null)
        {
            // A miss at cast time starts only the 10.0F cooldown instead of the full 240.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The swing plays before the hit, so it shows even if the damage is refused.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Both flags are read before any damage, since diesOfAge looks at current health and the
        // hit would change it.
        boolean dies = RoshiAbility.diesOfAge(target);
        boolean aged = Ageing.isAged(target);

        // The trauma effect is given before the blow, with the caster as its source.
        if (dies)
            target.m_147207_(new MobEffectInstance(MissingEffects.NDE_TRAUMA.get(), 20, 0, false, false, false), entity);

        /* A creature dying of age takes far more than its whole health. */
        float amount = dies ? target.m_21233_() * 10.0F + 100.0F
                : aged ? RoshiAbility.AGED_DAMAGE : RoshiAbility.DAMAGE;

        // For a dying mob with 20 max health, amount is 20 × 10 + 100 = 300 before scaling; a
        // non-aged target gets 12. All visuals hang on hurtTarget returning true.
        if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(amount)))
        {
            // Aged targets get twice the glow, 24 instead of 12.
            ToshiHelper.glow(serverLevel,
                    target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D),
                    aged ? 24 : 12, 0.4D);

            ToshiHelper.sparkle(serverLevel,
                    target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D),
                    4, target.m_20205_() * 0.5D, 0.5F * target.m_20206_() / 1.8F);
            // Bone particles are shown only on aged targets, 24 for one dying of age and 8
            // otherwise.
            if (aged)
                serverLevel.m_8767_(RoshiAbility.BONE,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(),
                        dies ? 24 : 8, target.m_20205_() * 0.4D, target.m_20206_() * 0.3D, target.m_20205_() * 0.4D,
                        0.08D);

            // The sound is chosen by whether the target dies of age, and the pitch is lower on any
            // aged target.
            serverLevel.m_5594_(null, target.m_20183_(),
                    dies ? SoundEvents.f_12424_ : SoundEvents.f_12381_,
                    SoundSource.PLAYERS, 1.0F, aged ? 0.7F : 1.1F);
        }

        // Reached after any landed or refused hit, so a blocked blow still costs the full
        // cooldown.
        this.cooldownComponent.startCooldown(entity, RoshiAbility.COOLDOWN);
    }
}
