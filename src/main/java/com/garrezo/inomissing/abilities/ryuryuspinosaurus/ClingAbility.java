/*
 * Holds the nearest enemy in front of the user by riding it and biting it on a fixed rhythm. The
 * use event toggles the hold: a second use ends it early, and a first use with no target in reach
 * only puts the ability on a short cooldown. Otherwise ContinuousComponent runs onStart once,
 * onTick every tick and onEnd once, and these three share the prey and beats fields. onStart
 * mounts the prey, onTick checks that the hold is still valid and deals the bites, and onEnd
 * dismounts, stops the animation, clears the prey and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/*
 * Latches onto the enemy in front by riding it and bites it every BEAT ticks,
 * for up to HOLD ticks. Lets go as soon as either dies or the pair separate.
 */
public class ClingAbility extends Ability {

    /**
     * REACH serves two purposes: it is the grab distance for targeting, and it is the activation
     * distance for the mob AI goal.
     */
    private static final double REACH = 3.0D;
    /**
     * HOLD is a float because the tooltip and startContinuity take a float, and it is cast to int
     * for the animation length.
     */
    public static final float HOLD = 80.0F;
    /**
     * With BEAT at 10, bites are due when the continue time reaches 10, 20, 30 and so on, up to
     * the HOLD limit.
     */
    public static final int BEAT = 10;
    private static final float DAMAGE = 3.0F;
    /**
     * This is 60 ticks of bleeding, which matches the 3 seconds in the description at 20 ticks per
     * second.
     */
    private static final int BLEED_TICKS = 60;
    private static final float COOLDOWN = 320.0F;

    /**
     * Registers the ability with its description, its advanced tooltip lines and its icon. The
     * goal wrapper lets mobs fire it once a target is within REACH.
     */
    public static final RegistryObject<AbilityCore<ClingAbility>> INSTANCE = MissingRegistry.registerAbility("cling", "Cling",
            (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("While in the spinosaurus hybrid form, the user latches onto the enemy in front of them and mauls it "
                                + "every half second, it is slowed and bleeds for 3 seconds at each bite. Use the ability again to let go", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ClingAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/cling.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Who is being held and how many bites have landed
    @Nullable private LivingEntity prey;
    /**
     * This counts the bites dealt during the current hold. onStart resets it to 0, and onTick uses
     * it to find the continue time at which the next bite is due.
     */
    private int beats;

    public ClingAbility(AbilityCore<ClingAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // SpinoHelper.HEAVY_POINT gates use, and onTick separately ends the hold once
        // SpinoHelper.isHeavy stops holding.
        this.addCanUseCheck(SpinoHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Static, so any code holding just an entity can ask whether this ability is currently running
     * on it.
     */
    public static boolean isClinging(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** The closest living thing ahead of the user, close enough to grab. */
    @Nullable
    private static LivingEntity inReach(LivingEntity entity) {
        // Takes the candidates from AkumaAim.ahead and keeps the one with the smallest m_20280_
        // value measured from the user. An empty candidate list yields null.
        return AkumaAim.ahead(entity, REACH, 0.5D, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .orElse(null);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Second use lets go
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The target is only checked for presence here. onStart searches again, so a target that
        // moves away in between leaves prey null, and the first tick then ends the hold.
        if (inReach(entity) == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_target"), true);
            }
            // A miss costs only a 10-tick cooldown, not the full COOLDOWN that onEnd applies.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.continuousComponent.startContinuity(entity, HOLD);
    }

    /**
     * Re-sends the passenger list to a carried player so their client sees the
     * ride start or end.
     */
    private static void tellRidden(LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            // Sends the ClientboundSetPassengersPacket to the carried player's own connection, so
            // the mount and the dismount show up on that player's client.
            player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(player));
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Clears any target left from an earlier hold and restarts the bite count for this hold.
        this.prey = inReach(entity);
        this.beats = 0;

        if (this.prey != null) {
            // After this call the user rides the prey, and onTick and onEnd compare m_20202_ with
            // the prey to confirm the user is still attached.
            entity.m_7998_(this.prey, true);
            tellRidden(this.prey);
            // The animation length is HOLD cast to int, which is 80 ticks, so it lasts as long as
            // the longest possible hold.
            this.animationComponent.start(entity, MissingAnimations.SPINO_CLING, (int) HOLD);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.0F, 1.3F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        LivingEntity prey = this.prey;

        // Server only
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Any one of these ends the hold at once: there is no prey, either entity is dead, the
        // user is no longer on this prey, or the user has left the heavy form.
        if (prey == null || !prey.m_6084_() || !entity.m_6084_() || entity.m_20202_() != prey || !SpinoHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Keep the prey slowed while it is held
        prey.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 10, 1, false, false, false), entity);

        // Worked example: with beats at 2, the next bite needs a continue time of at least 10 × 3
        // = 30, so ticks 20 to 29 return here.
        if (this.continuousComponent.getContinueTime() < BEAT * (this.beats + 1)) {
            return;
        }
        this.beats++;

        // Restore the prey's motion after the bite so the hit doesn't knock it away
        Vec3 rush = prey.m_20184_();
        // hit comes back false when the bite does not land, and then the bleed, particles and
        // sound below are skipped. The restored motion applies either way.
        boolean hit = AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, prey, AkumaAbilityHelper.scaledDamage(DAMAGE));
        prey.m_20256_(rush);

        if (hit) {
            prey.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), entity);
            serverLevel.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.7D), prey.m_20189_(),
                    6, 0.3D, 0.3D, 0.3D, 0.2D);
            SpinoHelper.bleed(serverLevel, prey);
            serverLevel.m_5594_(null, prey.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.7F, 0.8F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only dismount if still riding the prey we grabbed
        if (!entity.m_9236_().m_5776_() && this.prey != null && entity.m_20202_() == this.prey) {
            entity.m_8127_();
            tellRidden(this.prey);
        }

        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.stop(entity);
        }

        this.prey = null;
        // This runs on both sides, including when the hold ends because the prey died or the form
        // changed.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
