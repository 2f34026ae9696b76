/*
 * Implements a wind-up area ability for the cerberus forms. The registration lambda builds its
 * AbilityCore, and the constructor hands total ticks, strike tick and cooldown to
 * WindUpStrikeAbility. The strike override does the actual effect: three sound events play at a
 * pitch chosen by form, and a particle ring is drawn from a size-scaled radius. Every entity
 * returned by AkumaAim.around then gets two timed mob effects and is shoved away.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class TripleHowlAbility extends WindUpStrikeAbility {

    /**
     * Base area radius; it feeds the range tooltip and the target search, and, after SizeRule
     * scaling, the particle ring.
     */
    private static final float RADIUS = 8;
    public static final int TICKS = 16;
    private static final int STRIKE_TICK = 6;
    /**
     * 120 ticks, which at Minecraft's 20 ticks per second is 6 seconds of effect.
     */
    private static final int EFFECT_TICKS = 20 * 6;
    /**
     * A float tick count of 360, or 18 seconds, used by both the super call and the cooldown
     * tooltip so the two stay in step.
     */
    private static final float COOLDOWN = 20 * 18;

    /**
     * A Forge RegistryObject; the lambda receives the id and display name and returns the built
     * core, and strike reads it back through get() on each use.
     */
    public static final RegistryObject<AbilityCore<TripleHowlAbility>> INSTANCE = MissingRegistry.registerAbility("triple_howl",
            "Triple Howl", (id, name) -> {
        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user's three heads bark at once, every enemy nearby is pushed back, slowed and weakened for a while.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TripleHowlAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/triple_howl.png"))
                .addGoalWrapper((entity, ability) -> new OneShotGoals.Area<>(entity, ability).setMinDistance(0).setMaxDistance(6))
                .build("inomissing");
    });

    public TripleHowlAbility(AbilityCore<TripleHowlAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // Adds the continuousComponent inherited from the parent to this ability's components,
        // then limits use to CerberusHelper.ANY_FORM.
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(CerberusHelper.ANY_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return CerberusHelper.isHeavy(entity) || CerberusHelper.isBeast(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Beast form gets the deeper 0.5 pitch and every other form 0.8; the same pitch is used
        // for all three sounds.
        float pitch = CerberusHelper.isBeast(entity) ? 0.5F : 0.8F;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 2.0F, pitch);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 2.0F, pitch);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 2.0F, pitch);
        // Half of m_20205_() is added to the SizeRule-scaled reach; e.g. a reach of 8 and
        // m_20205_() of 0.6 give 8.3, so the ring below sits at 4.15.
        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS) + entity.m_20205_() / 2.0;

        // Ring of particles around the user, half the effective reach
        for (int i = 0; i < 24; i++) {
            // 24 evenly spaced points, one every 15 degrees.
            double angle = 2 * Math.PI * i / 24;
            level.m_8767_(ParticleTypes.f_235902_, entity.m_20185_() + Math.cos(angle) * radius * 0.5, entity.m_20227_(0.7),
                    entity.m_20189_() + Math.sin(angle) * radius * 0.5, 1, 0, 0, 0, 0);
        }

        // The search uses the unscaled RADIUS with the core, not the radius computed above.
        for (LivingEntity target : AkumaAim.around(entity, RADIUS, INSTANCE.get())) {
            // Amplifier 1 is effect level II and amplifier 0 on the next line is level I; both
            // last EFFECT_TICKS and pass the user as the effect source.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 1, false, true), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true), entity);
            // Each target is shoved away from the user with arguments 1.0 and 0.3, after both
            // effects are applied.
            AkumaMotion.shoveAway(entity, target, 1.0, 0.3);
        }
    }
}
