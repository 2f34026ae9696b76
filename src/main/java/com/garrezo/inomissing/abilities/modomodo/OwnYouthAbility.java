/*
 * Turns the user into a young-body morph given by MissingMorphs.MODO_YOUTH. While the morph is
 * active, the stats component applies three modifiers: more movement speed, weaker punches and
 * less attack damage. The same pink glow and sound play when the form starts and when it ends.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Sends the user's own body back in years: small and quick, but with weaker blows.
 */
public class OwnYouthAbility extends MorphAbility {

    /** Size of the young body. */
    public static final float SCALE = 0.6f;
    /**
     * Returned unchanged by getCooldownTicks.
     */
    private static final float COOLDOWN = 200;

    public static final RegistryObject<AbilityCore<OwnYouthAbility>> INSTANCE = MissingRegistry.registerAbility("own_youth",
            "Own Youth",
            (abilityId, abilityName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user sends their own body back in time, they become small and quick but their blows are weaker", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, OwnYouthAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/own_youth.png"))
                        .build("inomissing");
            });

    public OwnYouthAbility(AbilityCore<OwnYouthAbility> parent) {
        super(parent);
        // With MULTIPLY_TOTAL an amount acts as a factor of 1 + amount: 0.40 gives ×1.4, −0.40
        // gives ×0.6 and −0.3 gives ×0.7. A movement speed of 0.1 would become 0.14. The fixed
        // UUID gives the damage modifier the same identity every time it is applied.
        MorphStats.on(this.statsComponent, INSTANCE, "Own Youth")
                // Quicker, but punches are weaker.
                .movementSpeed(0.40, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .punch(-0.40, AttributeModifier.Operation.MULTIPLY_TOTAL)
                // Less attack damage as well.
                .custom(() -> Attributes.f_22281_, UUID.fromString("2d9f4c15-6b73-4e80-a1c2-5f8e7d6c4b39"),
                        "Own Youth blow", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // One handler serves both events, so turning young and turning back look and sound the
        // same.
        this.continuousComponent
                .addStartEvent(this::glow)
                .addEndEvent(this::glow);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.MODO_YOUTH.get();
    }

    /**
     * A constant 200, whatever the morph's state.
     */
    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /**
     * Spawns 24 pink and 12 pale particles (glow halves the count) at half the user's height,
     * spread 0.4. Outside a server level it does nothing.
     */
    private void glow(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        ModoHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 24, 0.4);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.8f, 1.8f);
    }
}
