/*
 * Fires a projectile that deals no damage after a gesture cast, and holds the static strike
 * routine that applies the hit to a target. On the server, cast builds and spawns the shot and
 * picks a gun or bare-hand sound from the main-hand item. It also starts a longer cooldown for
 * non-players. strike stuns the target by its strong-body status and writes a flee record into a
 * plain mob's persistent data. It also ages a target that can age and shows light and sound. The
 * record under FLEE holds a game-time deadline and the shooter's x and z, for code that reads that
 * key.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.projectiles.NdeShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Fires a shot that deals no damage. The target is briefly stunned, a mob
 * without a strong body flees from the shooter afterwards, and a target that
 * can age stays aged for a while.
 */
public class NdeAbility extends GestureCastAbility {

    /**
     * Added in front of the stun and flee times in strike, so a plain target's trauma lasts 20 +
     * 60 = 80 ticks.
     */
    public static final int SKELETON_TICKS = 20;
    /**
     * The tooltip shows 60 / 20 = 3s. A strong body gets only 60 / 3 = 20 ticks of trauma.
     */
    public static final int STUN_TICKS = 60;
    /** How long a hit mob keeps fleeing. */
    public static final int FLEE_TICKS = 20 * 5;
    /** How long the target stays aged. */
    public static final int AGED_TICKS = 20 * 10;
    private static final int POSE_TICKS = 10;
    /**
     * This key tick goes to GestureCastAbility along with the pose length, and
     * ToshiHelper.castLine shows the same value in the tooltip.
     */
    private static final float KEY_TICK = 3F;

    /**
     * Also caps the distance of the NPC projectile goal and sets the line-range tooltip.
     */
    public static final float RANGE = 30F;
    public static final float SPEED = 3F;
    /** Cooldown for players. */
    private static final float COOLDOWN = 280F;
    /** Cooldown for every other user. */
    private static final float NPC_COOLDOWN = 400F;

    /** Whether the main hand holds a gun from the base mod. */
    private static boolean gun(LivingEntity entity) {
        // A null registry key counts as no gun. The item must be in the mineminenomi namespace,
        // and its path must contain one of the listed words. matches needs the whole path to fit,
        // and the leading and trailing .* make any position count.
        ResourceLocation held = ForgeRegistries.ITEMS
                .getKey(entity.m_21205_().m_41720_());
        return held != null && held.m_135827_().equals("mineminenomi")
                && held.m_135815_().matches(".*(gun|flintlock|senriku|musket|pistol|bazooka).*");
    }

    /** Persistent data key holding the flee deadline and where the shooter stood. */
    static final String FLEE = "inomissing:nde_flee";

    private static final Component STAT_STUN = MissingRegistry.stat("toshi_nde_stun", "Shaken");
    private static final Component STAT_AGED = MissingRegistry.stat("toshi_nde_aged", "Aged For");

    /**
     * NPCs use this through a projectile goal whose maximum distance is RANGE.
     */
    public static final RegistryObject<AbilityCore<NdeAbility>> INSTANCE = MissingRegistry.registerAbility("nde", "NDE", (abilityId, abilityName) -> (new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, NdeAbility::new))
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                    "The user fires a shot, from a gun in their hand or with bare hands. It deals no damage, the enemy it hits ages into a skeleton for an instant, then stands shaken, unable to move or attack, and a creature runs away afterwards. The enemy stays old for a while after.",
                    null)))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ToshiHelper.castLine(KEY_TICK),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                    DistortionFutureAbility.stat(STAT_STUN, STUN_TICKS / 20, "s", false),
                    DistortionFutureAbility.stat(STAT_AGED, AGED_TICKS / 20, "s", false),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nde.png"))
            .addGoalWrapper((entity, ability) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(entity, ability).setMaxDistance(RANGE))
            .build("inomissing"));

    public NdeAbility(AbilityCore<NdeAbility> core) {
        // The animation and cast components come from the superclass; this line registers them
        // with the ability.
        super(core, MissingAnimations.TOSHI_NDE, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Returns early on the client, so only the server spawns a shot.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        NdeShotProjectile shot = new NdeShotProjectile(MissingProjectiles.NDE_SHOT.get(), level, entity, this);
        // Aims along the shooter's pitch and yaw at velocity 3F, with zero roll offset and zero
        // inaccuracy.
        shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0, 3F, 0);
        level.m_7967_(shot);

        // gun is called twice: once to pick the sound and once to pick the volume, 0.6 with a gun
        // and 0.8 bare-handed.
        level.m_5594_(null, entity.m_20183_(), gun(entity) ? SoundEvents.f_11913_ : SoundEvents.f_12049_,
                SoundSource.PLAYERS, gun(entity) ? 0.6F : 0.8F, 1.8F);
        // The cooldown starts only after a server-side shot. Players wait 280 ticks and everyone
        // else waits 400.
        this.cooldownComponent.startCooldown(entity, entity instanceof Player ? COOLDOWN : NPC_COOLDOWN);
    }

    /** What the shot does to whatever it catches, once the projectile has found a target. */
    public static void strike(ServerLevel level, LivingEntity shooter, LivingEntity target) {
        // Read once, so the stun branch and the flee branch always agree.
        boolean strongBody = StrongBodies.is(target);

        // A strong body gets a short stun plus two weaker effects; anything else
        // gets the full stun.
        if (strongBody) {
            // A strong body gets 20 ticks of trauma at amplifier 1, plus two vanilla effects
            // lasting 100 and 80 ticks.
            target.m_147207_(new MobEffectInstance(MissingEffects.NDE_TRAUMA.get(), STUN_TICKS / 3, 1,
                    false, false, true), shooter);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19604_, 100, 0, false, false, true), shooter);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, true), shooter);
        } else {
            // A plain target gets 80 ticks of trauma at amplifier 0, covering the skeleton instant
            // and the full stun.
            target.m_147207_(new MobEffectInstance(MissingEffects.NDE_TRAUMA.get(), SKELETON_TICKS + STUN_TICKS, 0, false, false, true), shooter);
        }

        // A mob without a strong body flees from where the shooter stood.
        if (target instanceof Mob mob && !strongBody) {
            CompoundTag flee = new CompoundTag();
            // The deadline is game time plus 20 + 60 + 100 = 180 ticks, so fleeing continues after
            // the stun ends. Only x and z are stored, not height.
            flee.m_128356_("until", level.m_46467_() + SKELETON_TICKS + STUN_TICKS + FLEE_TICKS);
            flee.m_128347_("x", shooter.m_20185_());
            flee.m_128347_("z", shooter.m_20189_());
            // A new tag under FLEE replaces any earlier one, so a second hit resets both the
            // deadline and the point to flee from.
            mob.getPersistentData().m_128365_(FLEE, flee);
            // Drop the current target so it runs instead of fighting.
            mob.m_6710_(null);
        }

        // Age the target for a limited time.
        if (Ageing.canAge(target)) {
            // Ages for 200 + 20 = 220 ticks through Ageing.forAWhile. ToshiHelper.changed is
            // called only on this branch, after ageing.
            Ageing.age(level, shooter, target, Ageing.forAWhile(target, AGED_TICKS + SKELETON_TICKS));
            ToshiHelper.changed(shooter, target);
        }

        // Light and sound appear for every target, whichever branches ran above.
        ToshiHelper.glow(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.5f, 0), 16, 0.4);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12381_,
                SoundSource.PLAYERS, 1.0f, 0.8f);
    }
}
