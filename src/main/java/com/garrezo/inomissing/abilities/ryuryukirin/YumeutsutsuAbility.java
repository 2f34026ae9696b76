/*
 * Runs a timed fusion for a kirin user. The first use takes a face from the user's nearest own
 * nightmare, or a fresh fear face, and puts it on through ManeLook. It then applies the size and
 * punch modifiers and starts a 300-tick continuity. A second use while running stops it early.
 * Each tick, onTick either ends the fusion or pulses the terror effects. onEnd takes off the face,
 * removes the modifiers and starts the cooldown, and fused() lets other code test the state by
 * looking up the size modifier.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.KirinMmaEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Yumeutsutsu: the user fuses with one of their nightmares and wears its face
 * through ManeLook. While active the user is twice as large and punches harder,
 * and every second the entities around them get Slowness and Weakness.
 *
 * The ability ends on its own once the user is in neither kirin form and no
 * longer wears a face. The size modifier doubles as the "fused" flag.
 */
public class YumeutsutsuAbility extends Ability {
    /**
     * 20 * 15 gives 300 ticks, which is passed both to the continuity tooltip and to
     * startContinuity, so the shown and real durations agree.
     */
    public static final int TICKS = 20 * 15;
    /**
     * 60 * 20 gives 1200, used for the tooltip and for the cooldown started in onEnd.
     */
    private static final float COOLDOWN = 60 * 20;
    /**
     * A radius of 8 serves three purposes: the tooltip range, the radius of the terror pulse in
     * onTick and the maximum distance of the mob goal.
     */
    private static final float TERROR = 8;
    /**
     * Sixty ticks per effect is three times the 20-tick pulse gap, so a target that stays within
     * range keeps both effects without a break.
     */
    private static final int FEAR_TICKS = 60;
    /**
     * Fixed UUIDs let the same modifiers be removed in onEnd and found again by fused(); changing
     * SIZE_ID would make fused() miss a modifier applied under the old id.
     */
    private static final UUID SIZE_ID = UUID.fromString("5b0e7f2a-3c41-4d8e-9a6b-1f2e3d4c5b6a");
    private static final UUID PUNCH_ID = UUID.fromString("7c1f8e3b-4d52-4e9f-8b7c-2a3f4e5d6c7b");

    /**
     * Mobs get an area goal bounded from 0 to TERROR, so they use the ability only when a target
     * is within the same 8 blocks the pulse covers.
     */
    public static final RegistryObject<AbilityCore<YumeutsutsuAbility>> INSTANCE =
            MissingRegistry.registerAbility("kirin_yumeutsutsu", "Yumeutsutsu", (id, name) ->
                    new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, YumeutsutsuAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                                    "The user fuses with one of their nightmares and takes its "
                                            + "body, twice as big, their blows half again as strong, "
                                            + "and those around are slowed and weakened by fear",
                                    null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip((float) TICKS),
                                    RangeComponent.getTooltip(TERROR, RangeComponent.RangeType.AOE),
                                    ChangeStatsComponent.getTooltip(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_yumeutsutsu.png"))
                            .addGoalWrapper((mob, core) ->
                                    new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(TERROR))
                            .build("inomissing"));

    /**
     * When the continuity ends, onEnd runs and performs the cleanup.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.onEnd(entity));
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public YumeutsutsuAbility(AbilityCore<YumeutsutsuAbility> core) {
        super(core);
        // MULTIPLY_BASE with 1.0 adds base × 1.0, so a base size of 1 becomes 2. MULTIPLY_TOTAL
        // with 0.5 scales the final punch damage by 1.5, so 10 becomes 15.
        MorphStats.on(this.statsComponent, INSTANCE, "Yumeutsutsu")
                .custom(AkumaAttributes.SIZE, SIZE_ID, "Size", 1.0D, AttributeModifier.Operation.MULTIPLY_BASE)
                .custom(ModAttributes.PUNCH_DAMAGE, PUNCH_ID,"Strength", 0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.addComponents(this.continuousComponent, this.statsComponent);
        // Starting the ability needs a kirin form, but onTick lets the fusion continue outside the
        // forms while a face is still worn.
        this.addCanUseCheck(KirinHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // A use while running acts as a toggle: it stops the fusion instead of starting another
        // one.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        ManeMemory.Face face = nightmare(level, entity);
        // hasRoom is checked before put, so no modifiers or sound are applied when the face cannot
        // be worn or no face was found.
        if (face == null || !ManeLook.hasRoom(entity, face)) return;
        // The face goes on before the size modifier, so onTick's end test does not see a faceless
        // user on the first tick.
        ManeLook.put(entity, face);
        this.statsComponent.applyModifiers(entity);
        entity.m_6210_();
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1F, 1.2F);
        this.continuousComponent.startContinuity(entity, (float) TICKS);
    }

    private ManeMemory.Face nightmare(ServerLevel level, LivingEntity entity) {
        // The nearest own nightmare within 16 blocks is sent away and its worn face taken;
        // without one (or without a worn face) a fresh fear face is used.
        KirinMmaEntity own = level.m_6443_(KirinMmaEntity.class,
                        entity.m_20191_().m_82400_(16.0), tamed -> tamed.m_21830_(entity))
                .stream().min(Comparator.comparingDouble(tamed -> tamed.m_20280_(entity)))
                .orElse(null);
        // The face is read before leave(), and the nightmare is sent away even when it wears no
        // face; in that case a fear face is used instead.
        if (own != null) {
            ManeMemory.Face worn = ManeLook.worn(own);
            own.leave();
            if (worn != null) return worn;
        }
        return KirinMmaEntity.fear(level);
    }

    /**
     * This runs every tick, so the end test reacts at once, while the effects are throttled below.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Out of both kirin forms and no face worn anymore: the fusion ends by itself.
        if (!KirinHelper.isHeavy(entity) && !KirinHelper.isBeast(entity) && ManeLook.worn(entity) == null) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Only ticks whose count is a multiple of 20 go on, so targets are affected once per 20
        // ticks.
        if (entity.f_19797_ % 20 != 0) return;
        for (LivingEntity target : AkumaAim.around(entity, TERROR, INSTANCE.get())) {
            // The first effect uses amplifier 1, which is level II. The second, below, uses
            // amplifier 0, which is level I. Both are applied with the user as the source.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, FEAR_TICKS, 1, false, true, true), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, FEAR_TICKS, 0, false, true, true), entity);
        }
        // The puff is centred at half the user's height with a spread of 0.6 times its width, so
        // it grows with the doubled size.
        KirinHelper.nightmarePuff(level, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                entity.m_20205_() * 0.6, 6);
    }

    private void onEnd(LivingEntity entity) {
        // Only the server side removes the face and modifiers, but the cooldown below starts on
        // any side the end event reaches.
        if (entity.m_9236_() instanceof ServerLevel) {
            ManeLook.off(entity);
            this.statsComponent.removeModifiers(entity);
            entity.m_6210_();
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Whether the user currently carries the Yumeutsutsu size modifier.
     */
    public static boolean fused(LivingEntity entity) {
        // Returns false when the entity has no size attribute at all, as well as when that
        // attribute lacks the modifier.
        AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
        return size != null && size.m_22111_(SIZE_ID) != null;
    }
}
