package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Jirai Punc. Turns the ground around the user into timed mines that blow
 * up whatever walks over them, and expire on their own.
 *
 * Awakened, the field is wider and denser; either way mines are only laid
 * within the reach her size allows.
 */
public class JiraiPuncAbility extends Ability {

    /**
     * The base radius and mine count, widened to 5 and 12 when Awakened.
     */
    private static final int RADIUS    = 3;
    private static final int MINES     = 6;
    /** Awakened spreads a wider, denser field of the same mines. */
    private static final int AWAKENED_RADIUS = 5;
    private static final int AWAKENED_MINES  = 12;
    /**
     * The mines live for 30 * 20 = 600 ticks after the field is laid.
     */
    private static final int LIFETIME  = 30 * 20;

    private static final float BLAST   = 2.5f;
    private static final float DAMAGE  = 10f;

    private static final float COOLDOWN = 20 * 20;

    /**
     * The registry key "jirai_punc" also names the icon texture.
     */
    public static final RegistryObject<AbilityCore<JiraiPuncAbility>> INSTANCE = MissingRegistry.registerAbility("jirai_punc",
            "Jirai Punc",
            (abilityId, abilityName) -> {
                Component[] descriptionLine = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Turns the ground around the user into mines for a while, the blocks explodes when an enemy walks on them", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, JiraiPuncAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(LIFETIME),
                                PamuHelper.more(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), MINES * 2 + " mines, radius " + AWAKENED_RADIUS),
                                AkumaSourceTooltip.iconless())
                        // an ambusher: lays its field only once a target is in range
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0F).setMaxDistance((float) RADIUS + 1F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/jirai_punc.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /** The slam sits on its key frame — no field until the swing lands. */
    private static final int POSE_TICKS = 20;
    /**
     * The tick at which the mines are laid. It must fall within the 20-tick pose.
     */
    private static final int LAID = 9;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public JiraiPuncAbility(AbilityCore<JiraiPuncAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.JIRAI_PUNC, POSE_TICKS);
        // The full cooldown starts at use, before the mines are laid. lay() may shorten it
        // afterwards.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // Laying is deferred to the key moment, so the field appears when the slam lands rather
        // than when the ability is used.
        PamuHelper.atKeyMoment(entity, LAID, () -> this.lay(entity));
    }

    /**
     * The slam lands and the mines are planted: any previous field is
     * cleared, then the ground around her is primed up to the mine count.
     * If nothing could be planted, the cooldown is cut short.
     */
    private void lay(LivingEntity entity) {
        // Nothing is planted unless the world is a ServerLevel. In that case the full cooldown
        // from use stays in place.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // The old field is cleared first, so only one set of mines exists per user.
        PamuHelper.clearMines(entity);

        BlockPos origin = entity.m_20183_();
        // The expiry is an absolute time, the world time plus 600. Every mine in one field shares
        // it.
        long expiry = level.m_46467_() + LIFETIME;
        int placed = 0;
        int radius = Awakened.pick(entity, RADIUS, AWAKENED_RADIUS);
        int mines = Awakened.pick(entity, MINES, AWAKENED_MINES);

        // ground in a ring around her, from 1 block out to 1.5x the radius
        for (BlockPos at : PamuHelper.groundRing(level, entity, 1.0, radius * 1.5))
        {
            // The loop stops at the mine cap even if there is more ring left to use.
            if (placed >= mines) break;

            // Chebyshev distance: the field is a square of tiles, so the
            // size cap is checked on each tile it actually covers
            if (Math.max(Math.abs(at.m_123341_() - origin.m_123341_()), Math.abs(at.m_123343_() - origin.m_123343_()))
                    > SizeRule.reach(entity, INSTANCE.get(), radius)) continue;

            // The tile is primed before the particles are sent. The particle at +1.05 sits just
            // above the top of the block.
            PamuHelper.prime(entity, at, expiry, BLAST, DAMAGE);
            level.m_8767_(ParticleTypes.f_123762_,
                    at.m_123341_() + 0.5, at.m_123342_() + 1.05, at.m_123343_() + 0.5, 4, 0.2, 0.0, 0.2, 0.01);
            placed++;
        }

        level.m_5594_(null, origin, SoundEvents.f_12446_,
                SoundSource.PLAYERS, 1.0F, 0.5F);

        // nowhere to plant: a short rest instead of the full cooldown
        if (placed == 0)
        {
            // Stopping first lets the short 20-tick cooldown replace the 400-tick one, rather than
            // stack with it.
            this.cooldownComponent.stopCooldown(entity);
            this.cooldownComponent.startCooldown(entity, 20);
        }
    }
}
