/*
 * Implements an area-reveal cry: on use, the server marks every nearby living entity that passes
 * AkumaAim.mayFight with a hidden mob effect for SHOWN_TICKS, then plays one particle and two
 * sounds. The search radius is RANGE, or NIGHT_RANGE when VampireHelper.isNight is true. On
 * whichever side the use event fires, it then starts the pose animation and the cooldown. scream()
 * reads that cooldown's progress so a renderer can fade the open-mouth pose over the first
 * CRY_TICKS of it.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class EcholocationAbility extends Ability {

    /**
     * Radius in blocks. onUseEvent picks this or NIGHT_RANGE, and both feed the range tooltip, so
     * the shown and applied values come from the same constants.
     */
    private static final double RANGE = 24.0;
    private static final double NIGHT_RANGE = 40.0;
    /**
     * 160 ticks is 8 seconds at 20 ticks per second. That is the literal 8 the "Enemies Shown"
     * stat line prints with unit "s"; the stat line does not read this constant.
     */
    private static final int SHOWN_TICKS = 160;
    private static final float COOLDOWN = 300.0f;
    /**
     * Length of the fade window in scream(). It matches the 14 passed to the pose animation in
     * onUseEvent.
     */
    private static final float CRY_TICKS = 14.0f;

    private static final Component STAT_SHOWN =
            Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.enemies_shown", "Enemies Shown"));

    public static final RegistryObject<AbilityCore<EcholocationAbility>> INSTANCE = MissingRegistry.registerAbility(
            "echolocation", "Echolocation", (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityName,
                        Pair.of("The user lets out a cry that reveals all nearby enemies through walls for a few seconds", null),
                        Pair.of("At night or in the dark, the cry reaches further", null));

                return new AbilityCore.Builder<EcholocationAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, EcholocationAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RANGE, (float) NIGHT_RANGE, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SHOWN, 8)
                                        .withUnit(Component.m_237113_("s"))
                                        .build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/echolocation.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public EcholocationAbility(AbilityCore<EcholocationAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);

        this.addCanUseCheck(VampireHelper.EITHER_POINT);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * How far the cry's mouth is open, fading over the first ticks of the cooldown.
     */
    public float scream() {
        // Elapsed time is the cooldown's start value minus what remains. For example, a start of
        // 300 with 295 left gives 5, which is passed to fading together with the 14 window. Off
        // cooldown, the pose is fully closed at 0.
        return this.cooldownComponent.isOnCooldown()
                ? VampireHelper.fading(this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown(), CRY_TICKS)
                : 0.0f;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();

        if (level instanceof ServerLevel serverLevel) {
            double range = VampireHelper.isNight(entity) ? NIGHT_RANGE : RANGE;
            // This box grows the user's hitbox by the radius on every side, so it only narrows the
            // entity query. The spherical cut happens in the filter below.
            AABB area = entity.m_20191_().m_82400_(range);

            // Squared distances are compared so no square root is needed. For example, with range
            // 24, an entity at offset (20, 20, 0) has 800 > 576 and is dropped even though it lies
            // inside the box.
            for (LivingEntity target : serverLevel.m_6443_(LivingEntity.class, area,
                    other -> other.m_20280_(entity) <= range * range && AkumaAim.mayFight(entity, other, INSTANCE.get()))) {
                // The MobEffectInstance arguments are duration SHOWN_TICKS, amplifier 0, and
                // ambient, visible-particles and show-icon all false. The user is passed as the
                // effect's source.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, SHOWN_TICKS, 0, false, false, false), entity);
            }

            serverLevel.m_8767_(ParticleTypes.f_235902_,
                    entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 1, 0, 0, 0, 0);
            // A null player argument sends the sound to every nearby player, the user included.
            // Both sounds play at the user's block position.
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11731_, SoundSource.PLAYERS, 2.0F, 1.8F);
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 0.5F, 2.0F);
        }

        // The animation start and the cooldown start are outside the server-only block, so they
        // run on whichever side triggers the use event.
        this.animationComponent.start(entity, MissingAnimations.VAMPIRE_POSES, 14);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
