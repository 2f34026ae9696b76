/*
 * Implements a hold ability for the walk form. Use on the ground starts a HOLD-tick continuous
 * phase and throws dust, and a second use while it runs stops it early. Each server tick during
 * the hold blocks movement and disables the user's other abilities except TanukiWalkPointAbility.
 * It also calls TanukiHelper.dropPursuers. Leaving the walk form stops the phase, and the end
 * event starts the cooldown and throws dust again. The static isBurrowed asks Techniques.isRunning
 * with this ability's core, so a caller needs only the entity.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** <b>Burrow</b> — usable in the full tanuki (walk) form while on the ground.
 *
 * <p>A {@link ContinuousComponent} hold: while burrowed the user cannot move, every other ability except
 * {@link TanukiWalkPointAbility} is disabled, and pursuers lose track of them. Other code can check
 * {@link #isBurrowed}. On end it starts the cooldown and kicks up dust.</p>
 */
public class BurrowAbility extends Ability {

    /** How long the burrow lasts, in ticks. */
    public static final float HOLD = 60.0F;
    public static final float DIVE_TICKS = 5.0F;

    /**
     * This cooldown is applied in onEnd, so it starts whether the hold times out or is stopped
     * early.
     */
    private static final float COOLDOWN = 320.0F;

    /**
     * The tooltip reads HOLD, the same value passed to startContinuity, so the listed duration
     * matches the real one.
     */
    public static final RegistryObject<AbilityCore<BurrowAbility>> INSTANCE = MissingRegistry.registerAbility(
            "burrow", "Burrow", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the full tanuki form and on the ground, the user digs in where they stand. For a moment nothing can hit them, but they cannot move or use other abilities", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BurrowAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/burrow.png"))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * No can-use checks are added here. The walk-form and ground test lives in onUseEvent, so a
     * failed attempt can send a message. It also means the stop branch runs before that test,
     * letting a second use end the burrow even if the tests would now fail.
     */
    public BurrowAbility(AbilityCore<BurrowAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the entity is currently burrowed. */
    public static boolean isBurrowed(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using it again while burrowed ends the burrow early.
        if (this.continuousComponent.isContinuous()) { this.continuousComponent.stopContinuity(entity); return; }
        // Both the walk form and m_20096_() must hold. Otherwise the user gets the message and no
        // phase starts.
        if (!TanukiHelper.isWalk(entity) || !entity.m_20096_()) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.tanuki_needs_walk_ground"));
            return;
        }
        this.continuousComponent.startContinuity(entity, HOLD);
        dust(entity);                                   // digging in
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_()) return;
        // Leaving the walk form ends the burrow at once, which still runs onEnd.
        if (!TanukiHelper.isWalk(entity)) { this.continuousComponent.stopContinuity(entity); return; }
        // The 3-tick effect is renewed every tick, so it runs out shortly after the hold stops.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 3, 0, false, false, false));
        // The 2-tick disable is renewed each tick, which covers the whole hold. The filter spares
        // this ability, so the second use can still end the burrow, and it spares
        // TanukiWalkPointAbility so that one stays usable.
        AbilityHelper.disableAbilities(entity, 2,
                other -> !other.equals(this) && !other.getCore().equals(TanukiWalkPointAbility.INSTANCE.get()));
        // Pursuers lose track of the burrowed user.
        TanukiHelper.dropPursuers(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // This runs once when the hold ends, whether through timeout, the stop on a second use, or
        // leaving the walk form.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        dust(entity);                                   // surfacing
    }

    /** Particles of the block underfoot and a sound. */
    private static void dust(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // The block 0.2 below the user's position is sampled. When m_60795_() is true, no
        // particles are sent, but the sound below still plays.
        BlockState under = level.m_8055_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.2, entity.m_20189_()));
        if (!under.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, under),
                    entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 30, 0.3, 0.15, 0.3, 0.15);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

}
