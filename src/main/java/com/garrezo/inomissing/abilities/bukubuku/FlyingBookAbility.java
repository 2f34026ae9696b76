/*
 * Defines a toggled flight ability and registers it through `MissingRegistry` with its tooltip,
 * icon and an AI wrapper goal. The first use starts a `CAST_TICKS` charge, but only on the server.
 * The charge's start event plays the take-off animation and spawns a book under the user, and its
 * end event starts an open-ended continuity. The continuity's start and end events call
 * `AkumaFlight.takeOff` and `AkumaFlight.land` with `BookFlightAbility.INSTANCE`, and the end
 * event also starts the cooldown. Using the ability again while continuity is active stops it,
 * which triggers `onEnd`. `isRiding` lets other code ask whether this technique is currently
 * running on an entity.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * <p><b>Flying Book</b> — a book <b>appears under the user's feet</b> and carries them; the flight lasts
 * until the user runs out of stamina.</p>
 *
 * <p>Animação: take-off {@code buku_fly_cast} durante o cast. Usá-la novamente encerra o voo.</p>
 */
public class FlyingBookAbility extends Ability {

    private static final float COOLDOWN = 100f;
    private static final int CAST_TICKS = 6;
    /**
     * Set two ticks longer than the cast, so the take-off pose is still playing when flight
     * begins.
     */
    private static final int POSE_TICKS = 8;

    public static final RegistryObject<AbilityCore<FlyingBookAbility>> INSTANCE = MissingRegistry.registerAbility(
            "buku_flying_book", "Flying Book",
            (id, name) -> {
                var descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("A book floats under the feet of the user and carries them. The user can "
                                + "fly until they have no more stamina", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FlyingBookAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                ChargeComponent.getTooltip(CAST_TICKS),
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_flying_book.png"))
                        .addGoalWrapper((entity, core) -> new MorphAbilityWrapperGoal(entity, core)
                                .setMinDistance(0f).setMaxDistance(30f))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent(this::onCalled)
            .addEndEvent(this::onCast);

    public FlyingBookAbility(AbilityCore<FlyingBookAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent, castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The stop check comes before the client-side and charging checks, so a second use ends
        // the flight on either side and never starts a new cast.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_().m_5776_() || castComponent.isCharging())
            return;
        castComponent.startCharging(entity, CAST_TICKS); // o livro nasce de fato em onCalled
    }

    private void onCalled(LivingEntity entity, IAbility ability) {
        animationComponent.start(entity, MissingAnimations.BUKU_FLY_CAST, POSE_TICKS); // take-off pose
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Decolagem: o livro nasce SOB os pés do usuário.
            level.m_7967_(BukuBookEntity.step(MissingProjectiles.BUKU_BOOK.get(), level, entity));
        }
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // If the user died, was removed, or is on the client side when the cast ends, continuity
        // is never started, so neither takeOff nor the cooldown runs.
        if (!entity.m_6084_() || entity.m_213877_() || entity.m_9236_().m_5776_())
            return;
        continuousComponent.startContinuity(entity, -1f); // -1: sem duração fixa
    }

    /**
     * @return {@code true} enquanto esta técnica estiver ativa em {@code entity}.
     */
    public static boolean isRiding(LivingEntity entity) {
        // The result is read through `Techniques.isRunning` with the registered core, so it
        // reflects whichever instance of this ability the entity holds, not a particular object.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // `BookFlightAbility.INSTANCE` is passed to both takeOff and land, so the two calls refer
        // to the same flight ability.
        AkumaFlight.takeOff(entity, BookFlightAbility.INSTANCE);
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.4f, 0.7f);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        AkumaFlight.land(entity, BookFlightAbility.INSTANCE);
        // The cooldown starts whenever continuity ends, whether the user toggles it off or the
        // component ends it for another reason.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
