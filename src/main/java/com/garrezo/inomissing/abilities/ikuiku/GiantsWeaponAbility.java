package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.network.IkuWeaponPacket;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Iku Iku no Mi — Giant's Weapon. Grows the held weapon for a single blow
 * that sweeps every enemy in front of the user, then returns it to its size.
 * The growth is shown to clients through the IkuWeaponPacket; damage is dealt
 * by a sweep around the user on the server.
 */
public class GiantsWeaponAbility extends Ability {

    /** Melee reach for the sweep (blocks). */
    public static final double REACH = 7.5D;

    /** Multiplier applied to the user's attack damage. */
    public static final float DAMAGE_FACTOR = 2.0F;

    /**
     * Half-width of the forward arc in degrees, so the full cone is 120°; cos(60°) = 0.5 is the
     * dot-product cutoff used in sweep.
     */
    private static final double HALF_ANGLE = 60.0D;

    /** Ticks the weapon stays giant-sized (visual lifetime). */
    public static final int SHOWN = 10;

    /** Visual giant scale applied while shown. */
    public static final float SHOWN_SCALE = 4.0F;

    /**
     * Cooldown in ticks (240 = 12 s), started only when the continuity ends, not when the blow
     * lands.
     */
    private static final float COOLDOWN = 240.0F;

    private static final Component STAT_DAMAGE = MissingRegistry.stat("iku_weapon_damage", "Weapon Damage");

    public static final RegistryObject<AbilityCore<GiantsWeaponAbility>> INSTANCE = MissingRegistry.registerAbility("iku_giants_weapon",
            "Giant's Weapon",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{ImmutablePair.of("The weapon the user holds grows as big as a giant's for one blow, sweeping every enemy in front of them, then it comes back to its size. It needs something in the hand", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GiantsWeaponAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.CONE),
                                (e, a) -> new AbilityStat.Builder(STAT_DAMAGE, DAMAGE_FACTOR).withUnit(net.minecraft.network.chat.Component.m_237113_("x")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/iku_giants_weapon.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH)))
                        .build("inomissing");
            });

    /**
     * The continuity here only times the visual lifetime of the grown weapon; its end event starts
     * the real cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent(this::onEnd);

    public GiantsWeaponAbility(AbilityCore<GiantsWeaponAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Sweep damage: the user's attack damage without size
     * ({@link AkumaSize#attackWithoutSize}) times {@link #DAMAGE_FACTOR}, or
     * just the factor when the user has no attack attribute.
     */
    public static float damage(LivingEntity user) {
        // Entities with no attack attribute still deal the bare factor, so the sweep never hits
        // for zero.
        if (user.m_21051_(Attributes.f_22281_) == null) {
            return DAMAGE_FACTOR;
        }
        return (float) AkumaSize.attackWithoutSize(user) * DAMAGE_FACTOR;
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A second use while the weapon is still shown does nothing, and clients never run the
        // sweep, so damage is dealt once, on the server.
        if (this.continuousComponent.isContinuous() || !(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // An empty main hand refuses the use and sets a short 10-tick lockout instead of the full
        // cooldown.
        if (user.m_21205_().m_41619_()) {
            if (user instanceof Player player) {
                player.m_5661_(net.minecraft.network.chat.Component.m_237115_("ability.inomissing.iku.empty_hand"), true);
            }
            this.cooldownComponent.startCooldown(user, 10.0F);
            return;
        }
        user.m_21011_(InteractionHand.MAIN_HAND, true);
        // Clients are told to show the grown weapon; the damage is dealt here.
        IkuWeaponPacket.send(user);
        // The sweep runs before continuity starts, so the hit lands on the same tick as the
        // packet.
        sweep(level, user);
        // Keeps the weapon shown for SHOWN ticks; onEnd then starts the cooldown.
        this.continuousComponent.startContinuity(user, SHOWN);
    }

    /**
     * The sweeping blow: every living entity inside the forward arc gets a
     * size-scaled hit and is shoved along its own direction, followed by
     * sparks, glints and hit sounds.
     *
     * @return how many entities were struck
     */
    public static int sweep(ServerLevel level, LivingEntity user) {
        // Facing is flattened to the horizontal plane so looking up or down does not shrink the
        // arc.
        Vec3 facing = user.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        // When looking almost straight up or down the flattened vector is near zero, so the body
        // yaw is used instead of normalizing it.
        Vec3 forward = facing.m_82556_() < 1.0E-4D
                ? Vec3.m_82498_(0.0F, user.m_146908_())
                : facing.m_82541_();
        double cos = Math.cos(Math.toRadians(HALF_ANGLE));
        float dmg = damage(user);
        int hits = 0;

        for (LivingEntity target : AkumaAim.around(user, REACH, INSTANCE.get())) {
            Vec3 offset = target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            // Targets within 1 block horizontally are always hit, even behind the user, since
            // their direction is unreliable at that distance; others must lie within HALF_ANGLE of
            // forward.
            if (offset.m_82556_() > 1.0D && offset.m_82541_().m_82526_(forward) < cos) {
                continue;
            }
            if (SizeRule.hurt(user, INSTANCE.get(), target, TechniqueSource.of(user, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(dmg))) {
                // Knockback and the hit count apply only to targets the hurt call accepted.
                AkumaMotion.shoveAlong(target, offset, 0.7D, 0.25D);
                hits++;
            }
        }

        // A swept row of sparks ahead of the user.
        for (int i = -3; i <= 3; i++) {
            // Seven sparks at 18° steps span -54° to +54°, 4.5 blocks ahead at 60% of the user's
            // height.
            Vec3 spark = user.m_20182_().m_82520_(0.0D, user.m_20206_() * 0.6D, 0.0D)
                    .m_82549_(forward.m_82524_((float) Math.toRadians(i * 18.0)).m_82490_(4.5D));
            level.m_8767_(ParticleTypes.f_123766_, spark.f_82479_, spark.f_82480_, spark.f_82481_,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        IkuHelper.glints(level, user.m_20185_(), user.m_20186_() + user.m_20206_() * 0.6D,
                user.m_20189_(), 1.0D, 0.6D, 6);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.5F);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 0.6F);
        return hits;
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
