/*
 * Gives nearby animals the image of whatever entity the user is looking at. The focus is the first
 * entity within REACH in the user's line of sight that ManeMemory can record and where protection
 * allows this ability. Animals inside a size-scaled box around the user are filtered, then passed
 * one by one to MiraImage.decoy with an end value LAST ahead of the level's m_46467_(). At most
 * MOST of these calls may succeed. If there is no focus, or no animal accepts, the user gets a
 * message and a 10-point cooldown instead of COOLDOWN. Otherwise the copy is recorded through
 * MiraImage.copied, and the gesture, glint, sound and full cooldown follow.
 */
package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Apparences</b> - les betes autour du lanceur prennent l'image de celui qu'il regarde.
 *
 * <p>Les creatures qui s'en prennent a l'original peuvent s'en prendre a l'une des betes a la place.
 */
public class DecoysAbility extends Ability {

    /**
     * Line-of-sight reach used to find the focus, also shown as the line range in the tooltip.
     */
    private static final float REACH = 12.0F;
    /**
     * Base radius for the animal search. SizeRule.reach scales it with the user before the user's
     * box is inflated by the result.
     */
    private static final double ROUND = 10.0D;
    /**
     * Counts only animals for which MiraImage.decoy returned true. Animals it refuses do not use
     * up a slot.
     */
    private static final int MOST = 8;
    /**
     * Added to the level's m_46467_() to form the end value passed to MiraImage.decoy.
     */
    private static final int LAST = 600;
    /**
     * Used only on success. Both failure paths use 10 instead.
     */
    private static final float COOLDOWN = 600.0F;

    public static final RegistryObject<AbilityCore<DecoysAbility>> INSTANCE = MissingRegistry.registerAbility("mira_decoys", "Decoys", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, DecoysAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The animals around the user take the look of whoever the user looks at. Creatures that go for the one copied may go for one of the animals instead.", null), ImmutablePair.of("An animal loses the look when it is hit.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), RangeComponent.getTooltip((float) ROUND, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/mira_decoys.png"))
            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public DecoysAbility(AbilityCore<DecoysAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Vrai si la bete est apprivoisee par quelqu'un d'autre que le lanceur. */
    private static boolean anothers(LivingEntity entity, Animal animal) {
        return animal instanceof OwnableEntity ownable
                && ownable.m_21805_() != null && !ownable.m_21805_().equals(entity.m_20148_());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Returns null when no entity in sight passes both ManeMemory.canRecord and the protection
        // check for this ability core.
        LivingEntity focus = SizeGrabs.firstInSight(entity, REACH, (AbilityCore) INSTANCE.get(),
                candidate -> ManeMemory.canRecord(candidate) && AkumaProtection.canUseAbilityAt(candidate, (AbilityCore) INSTANCE.get()));

        if (focus == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.nobody"));
            // A miss costs 10 instead of COOLDOWN, and nothing else happens.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        int sheep = 0;
        // The filter drops the focus itself, animals failing m_6084_(), animals already wearing a
        // ManeLook, and animals owned by someone else.
        for (Animal animal : AbilityContext.fixed(() -> level.m_6443_(Animal.class,
                entity.m_20191_().m_82400_(SizeRule.reach(entity, (AbilityCore) INSTANCE.get(), ROUND)),
                candidate -> candidate != focus && candidate.m_6084_()
                        && ManeLook.worn(candidate) == null && !anothers(entity, candidate)))) {
            // au plus MOST betes recoivent l'image
            if (sheep >= MOST) break;
            // The break above stops the loop once MOST successes are counted. Example: with twelve
            // eligible animals that all accept, only the first eight get the image.
            if (MiraImage.decoy(animal, focus, level.m_46467_() + LAST)) {
                // Eight shard particles per decoyed animal, with spreads of 0.3, 0.4 and 0.3 and a
                // speed of 0.02.
                ParticleBursts.burst(level, MissingParticles.MIRA_SHARD, animal.m_20185_(), animal.m_20227_(0.5D), animal.m_20189_(), 8, 0.3, 0.4, 0.3, 0.02D);
                sheep++;
            }
        }

        // No animal accepted, so the outcome matches a missing focus: a short cooldown, and no
        // copy, animation or sound.
        if (sheep == 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.no_animal"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Called only after at least one decoy succeeded.
        MiraImage.copied(entity, focus);
        // Replaces any running animation with MIRA_DECOYS for 14 ticks.
        MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_DECOYS, 14);
        // The glint appears 8 ticks later, in front of the user and scaled to their size.
        MiraGestures.glint(level, MiraGestures.before(entity), MiraGestures.grow(entity), 8);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.4F, 0.9F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
