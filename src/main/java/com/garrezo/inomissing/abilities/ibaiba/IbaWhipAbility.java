/*
 * Builds a wind-up strike on WindUpStrikeAbility by passing DAMAGE, STRIKE_TICK and COOLDOWN to
 * the base and overriding its hooks. It also adds reel as a tick event on the inherited continuous
 * component. strike picks a target in sight, cuts it, and stores it in caught along with a vine
 * entity. reel then pulls that target each tick toward a point in front of the user, and stops
 * continuity when the target arrives, is lost or can no longer be pulled. onEnd removes the vine
 * and clears both fields.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inomissing.entities.IbaVineEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * IBA WHIP: the user lashes a thorn vine at the enemy they look at,
 * it cuts them, makes them bleed, and pulls them back to the user.
 * Winds up, strikes once, then reels the target in until it reaches the user.
 */
public class IbaWhipAbility extends WindUpStrikeAbility {

    public static final float DAMAGE = 16F;
    public static final float RANGE = 12F;

    private static final int STRIKE_TICK = 4;
    private static final int PULL_TICKS = 12;
    public static final int TICKS = 16;
    private static final float COOLDOWN = 140F;

    private static final PullProfile REEL = PullProfile.builder()
            .base(0.9D).perBlock(0.08D).max(2.6D).lift(0.15D).minDistance(0.6D).build();

    public static final RegistryObject<AbilityCore<IbaWhipAbility>> INSTANCE = MissingRegistry.registerAbility(
            "iba_whip", "Iba Whip",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user lashes a thorn vine at the enemy they look at, it cuts them, makes them bleed" +
                                " and pulls them back to the user", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbaWhipAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/iba_whip.png"))
                        // npc only: close in to whip
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(RANGE - 2F))
                        .build("inomissing");
            });

    /**
     * Only a successful strike sets this, and reel reads it. While it is null, reel does nothing,
     * so ticks before the strike pass without a pull.
     */
    @Nullable
    private LivingEntity caught;
    /**
     * The vine spawned at the strike. reel moves its end to the target each tick, and onEnd
     * discards it if it has not been removed.
     */
    @Nullable
    private IbaVineEntity vine;

    public IbaWhipAbility(AbilityCore<IbaWhipAbility> core) {
        super(core, DAMAGE, STRIKE_TICK, COOLDOWN);
        this.continuousComponent.addTickEvent(this::reel);
        this.addComponents(continuousComponent);
    }

    @Override
    protected boolean inForm(LivingEntity entity) { return true; }

    @Override
    protected void onStart(LivingEntity entity) {
        // Clearing here keeps reel from pulling a target left over from an earlier run before the
        // new strike lands.
        this.caught = null;
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12456_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }
    }

    @Override
    protected void onEnd(LivingEntity entity) {
        if (this.vine != null && !this.vine.m_213877_()) this.vine.m_146870_();
        this.vine = null;
        this.caught = null;
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        LivingEntity target = NpcTargets.inSight(entity, RANGE, t -> AkumaAim.mayFight(entity, t, getCore()));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.6F);
        // The target is held only when cut reports success. Otherwise, including when no one is in
        // sight, continuity stops and the ability ends with no pull.
        if (target != null && IbaHelper.cut(entity, this, getCore(), target, DAMAGE)) {
            this.caught = target;
            this.vine = IbaVineEntity.toPoint(MissingProjectiles.IBA_VINE.get(), entity, middle(target),
                    AkumaSpawnSize.body(entity, this));
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12455_, SoundSource.PLAYERS, 1.2F, 0.8F);
        } else {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * This is the vertical centre of the entity's box: its position raised by half its height.
     */
    private static Vec3 middle(LivingEntity entity) {
        return entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D);
    }

    private void reel(LivingEntity entity, IAbility ability) {
        LivingEntity target = this.caught;
        if (target == null || !(entity.m_9236_() instanceof ServerLevel)) return;
        // A dead target, or one now in another level, ends the pull at once.
        if (!target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (vine != null) vine.setToPoint(middle(target));

        // The pull goal is on the user's horizontal facing, half the user's width plus one block
        // out: 1.3 blocks for a 0.6-wide user.
        Vec3 mouth = entity.m_20182_().m_82549_(Vec3.m_82498_(0F, entity.m_146908_())
                .m_82490_((double) entity.m_20205_() / 2D + 1D));
        // The pull ends when the target is within a block of that point or pullToward returns
        // false. The target then keeps only its vertical motion and is flagged so the new velocity
        // is sent out.
        if (target.m_20182_().m_82554_(mouth) <= 1.0D
                || !AkumaMotion.pullToward(target, mouth, REEL)) {
            target.m_20256_(target.m_20184_().m_82542_(0D, 1D, 0D));
            target.f_19864_ = true;
            this.continuousComponent.stopContinuity(entity);
        }
    }
}
