/*
 * Registers a passive ability that owns one animation component; snip stops and restarts the cut
 * animation and plays a shing effect. Being package-private, snip can only be called from this
 * package.
 */
package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <strong>Chokichoki no Mi — Kamikiri (Paper Knife)</strong>
 *
 * <p>A passive companion to the scissors; {@link #snip} plays the cut animation and
 * particles when a block is snipped.
 */
public class KamikiriAbility extends PassiveAbility {
    /**
     * Built as a passive ability with only a description line and an icon, with no cooldown or
     * damage tooltip.
     */
    public static final RegistryObject<AbilityCore<KamikiriAbility>> INSTANCE = MissingRegistry.registerAbility("kamikiri", "Kamikiri",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KamikiriAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While the scissors are active, right clicking a block with an empty hand cuts it instantly. An iron door or trapdoor is picked open instead.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kamikiri.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KamikiriAbility(AbilityCore<KamikiriAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
    }

    void snip(LivingEntity entity) {
        // Stopping first means each snip starts the four-tick animation from a stop, even when a
        // previous one is still running.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.KAMIKIRI, 4);
        ChokiParticles.shing(entity, INSTANCE.get(), 1, 2);
    }
}
