/*
 * Defines a devil-fruit ability that ends the user's ice when it is used. On use it calls
 * RisuIce.thawAll on the user and acts on how many were let out. A count of zero starts a short
 * cooldown at once and does nothing else. Any other count plays a sound and starts a continuous
 * phase of 8 with a matching gesture. The full cooldown begins only when that phase ends, and the
 * running phase blocks a second thaw.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class ThawAbility extends Ability {

    /**
     * Shared by the tooltip and the end event, so the cooldown shown always matches the one
     * applied after a thaw.
     */
    private static final float COOLDOWN = 20F;
    public static final RegistryObject<AbilityCore<ThawAbility>> INSTANCE = MissingRegistry
            .registerAbility("ratatoskr_thaw", "Thaw",
                    (abId, abName) -> new AbilityCore.Builder(abId, abName,
                            AbilityCategory.DEVIL_FRUITS, ThawAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abId,
                                    ImmutablePair.of("The user's ice melts when they will it. Everyone they froze is let out at once", null),
                                    ImmutablePair.of("The ice lasts longer the more Doriki the user has over the one frozen. A far weaker NPC stays frozen until the ice melts", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ratatoskr_thaw.png"))
                            .build("inomissing"));

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ThawAbility(AbilityCore<ThawAbility> core) {
        super(core);

        // The full cooldown is tied to the end of continuity, not to use, so after a thaw it
        // starts only once the phase started below runs out.
        this.continuousComponent = new ContinuousComponent(this)
                .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));

        this.addComponents(this.continuousComponent, this.animationComponent);

        this.addUseEvent((entity, ability) -> {
            // Returning while the phase still runs keeps one use from thawing twice before its
            // cooldown.
            if (entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous())
                return;

            // Example: with nothing frozen thawAll gives 0 and only the 10 cooldown follows; with
            // 3 let out, the sound, the phase and the gesture all run.
            int thawed = RisuIce.thawAll(entity);
            if (thawed == 0) {
                // Nothing was frozen: a shorter cooldown instead of the full one.
                this.cooldownComponent.startCooldown(entity, 10F);
                return;
            }

            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 0.6F);
            // The phase length of 8 is the same value the gesture below is given.
            this.continuousComponent.startContinuity(entity, 8F);
            RisuGestures.start(this.animationComponent, entity, MissingAnimations.RISU_THAW, 8);
        });
    }

}
