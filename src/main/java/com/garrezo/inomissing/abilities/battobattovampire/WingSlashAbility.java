package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Wing Slash: the user slashes everything in front of them with their claws and wing edges. The
 * shared {@link GustAbility} does the sweep; this supplies the numbers, an area of physical,
 * hardening-natured damage with barely any knockback.
 *
 * <p>At night or in the dark, each target hit also starts bleeding.
 */
public class WingSlashAbility extends GustAbility {

    /**
     * Also the NPC goal's activation distance and the AOE range in the tooltip, so a change moves
     * all three together.
     */
    private static final float RANGE = 4.5F;
    /**
     * Half of the cone, so the sweep covers 120 degrees in front of the user.
     */
    private static final float HALF_ANGLE = 60F;
    /**
     * The tooltip shows this through scaledDamage, so what is listed may differ from this raw
     * figure.
     */
    private static final float DAMAGE = 14F;
    /** barely a step: this cuts, it does not blow */
    private static final double PUSH = 0.15D;
    /** bleed on the strike only, and only at night: 5 s of Bleeding */
    private static final int BLEED_TICKS = 100;
    /**
     * The cooldown's start and remaining values also drive slash(), so this length bounds how long
     * the animation can be read.
     */
    private static final float COOLDOWN = 140F;
    /** ticks the slash animation lasts once the ability is used */
    private static final float SLASH_TICKS = 8F;

    /**
     * The id "wing_slash" is the registry key and the texture name; renaming it breaks saved
     * ability data.
     */
    public static final RegistryObject<AbilityCore<WingSlashAbility>> INSTANCE =
            MissingRegistry.registerAbility("wing_slash", "Wing Slash", (resource, name) -> {
                // The second line promises bleeding only at night; keep it in step with onGustHit.
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                        Pair.of("The user slashes all the enemies in front of them with their claws and the edge of their "
                                + "wings", null),
                        Pair.of("At night or in the dark, the cut makes them bleed", null));
                return new AbilityCore.Builder<WingSlashAbility>(resource, name, AbilityCategory.DEVIL_FRUITS,
                                WingSlashAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/wing_slash.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper(((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability)
                                .setActivationDistance(RANGE)))
                        .build("inomissing");
            });

    /**
     * The morph check is added at construction, so every instance is gated, NPC ones included.
     */
    public WingSlashAbility(AbilityCore<WingSlashAbility> core) {
        super(core);
        // only usable while in either vampire morph
        this.addCanUseCheck(VampireHelper.EITHER_POINT);
    }

    /** 1 as the slash leaves fading to 0 about {@link #SLASH_TICKS} ticks on: the snap the model draws. */
    public float slash() {
        // Elapsed ticks are the start cooldown minus what is left. Example: a start of 140 with
        // 137 left is 3 ticks in, so 1 - 3/8 = 0.625. Off cooldown it is always 0.
        return this.cooldownComponent.isOnCooldown()
                ? VampireHelper.fading(this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown(),
                SLASH_TICKS)
                : 0F;
    }

    @Override
    protected float gustRange() { return RANGE; }

    @Override
    protected float gustHalfAngle() { return HALF_ANGLE; }

    @Override
    protected float gustDamage() { return DAMAGE; }

    @Override
    protected float gustCooldown() { return COOLDOWN; }

    @Override
    protected double gustPush() { return PUSH; }

    /**
     * Lift matches the push, so targets hop a little rather than being flung.
     */
    @Override
    protected double gustLift() { return 0.15D; }

    @Override
    protected boolean mayStrike(LivingEntity user, LivingEntity target) {
        // Leaves it to AkumaAim to decide who may be hit, keyed to this ability.
        return AkumaAim.mayFight(user, target, INSTANCE.get());
    }

    @Override
    protected void onGustHit(LivingEntity user, LivingEntity target) {
        // Night is judged at the user, not the target, so a user in the dark bleeds a target
        // standing in light.
        if (VampireHelper.isNight(user)) {
            // Amplifier 0 with the ambient and visible flags off but the icon shown; the user is
            // passed as the source of the effect.
            target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, false, true), user);
        }
        // Particles can only be sent from the server side.
        if (target.m_9236_() instanceof ServerLevel level) {
            // At 60% of the target's height, about chest level, whatever the target's size.
            VampireHelper.blood(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), 8, 0.25);
        }
    }

    @Override
    protected void onGust(ServerLevel level, LivingEntity user) {
        // a sweep of air in front of the user
        Vec3 fwd = user.m_20154_();
        // Two blocks ahead of the user horizontally and just below eye height; the vertical look
        // is ignored, so it stays level.
        level.m_8767_(ParticleTypes.f_123766_, user.m_20185_() + fwd.f_82479_ * 2.0, user.m_20188_() - 0.3,
                user.m_20189_() + fwd.f_82481_ * 2.0, 3, 0.8, 0.2, 0.8, 0.0);
        // Played at the user's block with no excluded player, so the user hears it too; the pitch
        // of 0.7 makes it deeper.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }
}
