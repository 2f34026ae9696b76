/*
 * Fires a timed burst of spore projectiles. A use starts an animation and a continuous phase, and
 * each server tick during that phase checks whether the next shot is due and, if so, launches one
 * along the caster's look direction with some spread. The fired counter, reset on each cast, is
 * the state shared by the use event and the tick handler. The volley stops early if the caster
 * dies or catches fire, and the end handler stops the animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.NokoShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class ShadeDanceAbility extends Ability {
    /**
     * Number of projectiles per cast; the phase length is derived from it together with BEAT.
     */
    private static final int SHOTS = 10;
    /**
     * Ticks between shots.
     */
    private static final int BEAT = 2;
    /**
     * Phase age at which the first shot is due.
     */
    private static final int LATE = 1;
    private static final float DAMAGE = 1.5F;
    private static final int SPORE_TICKS = 80;
    private static final float SPEED = 2.2F;
    private static final float SPREAD = 3.0F;
    private static final float COOLDOWN = 160.0F;

    public static final RegistryObject<AbilityCore<ShadeDanceAbility>> INSTANCE = MissingRegistry.registerAbility("shade_dance",
            "Shade Dance", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShadeDanceAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user fires 10 bullets of spores where they are looking, each one poisons the enemy it hits", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/shade_dance.png"))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.PROJECTILE)
            .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Shots launched in the current phase; once it reaches SHOTS, no more fire until the next cast
     * resets it.
     */
    private int fired;

    public ShadeDanceAbility(AbilityCore<ShadeDanceAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck(NokoHelper.unburnt());
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using it again while the volley runs does nothing here, so a volley cannot be restarted
        // partway through.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.fired = 0;
        // 2 × 10 gives 20 ticks; the phase runs 21 ticks, so the last shot, due at age 19, falls
        // inside it.
        int duration = BEAT * SHOTS;
        this.animationComponent.start(entity, MissingAnimations.SHADE_DANCE, duration);
        this.continuousComponent.startContinuity(entity, duration + 1);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Projectiles are spawned only on the server; the client tick does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float age = this.continuousComponent.getContinueTime();
        // Shot n, counting from 0, is due once the phase age reaches LATE + n × BEAT, giving ages
        // 1, 3, 5 and so on up to 19. At most one shot fires per tick, so a late tick catches up
        // over the following ticks rather than all at once.
        if (this.fired >= SHOTS || age < LATE + this.fired * BEAT) {
            return;
        }
        this.fired++;
        // The counter is bumped before this check and then forced to SHOTS, so no later tick fires
        // before the phase actually ends.
        if (!entity.m_6084_() || entity.m_6060_()) {
            this.fired = SHOTS;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        NokoShotProjectile bullet = new NokoShotProjectile(MissingProjectiles.NOKO_SHOT.get(), level, entity, this,
                DAMAGE, SPORE_TICKS);
        // Aimed from the caster's current pitch and yaw at SPEED with SPREAD inaccuracy, so each
        // shot follows where the caster is looking on that tick.
        bullet.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, SPREAD);
        level.m_7967_(bullet);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 0.5F, 1.8F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Runs however the phase ended, including an early stop from death or fire.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
