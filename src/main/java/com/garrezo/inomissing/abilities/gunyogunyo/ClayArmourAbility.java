/*
 * Adds a morph ability that puts the user into a clay-armour form until it is turned off. The
 * constructor registers the form's attribute changes through MorphStats and hooks start and end
 * callbacks onto the continuous component inherited from MorphAbility. Those callbacks only spawn
 * clay particles, an animation and sounds on the server. getTransformation tells the morph
 * framework which form to apply, and mobs run the ability through a ZoanForms.Hold goal wrapper.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class ClayArmourAbility extends MorphAbility {

    private static final float COOLDOWN = 800;

    public static final RegistryObject<AbilityCore<ClayArmourAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_clay_armour", "Clay Armour",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of(
                                "The user hardens clay into a heavy armour all over their body until they take it off.",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ClayArmourAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_clay_armour.png"))
                        .addGoalWrapper(ZoanForms.Hold::new)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ClayArmourAbility(AbilityCore<ClayArmourAbility> core) {
        super(core);
        // Attribute values are handed to MorphStats under this ability's core; the speed change
        // uses MULTIPLY_TOTAL, which scales the final value by 1 + amount, so a speed of 0.1
        // becomes 0.085 while the form is on.
        MorphStats.on(this.statsComponent, INSTANCE, "Clay Armour")
                .armor(12.0D)
                .armorToughness(4.0D)
                .punch(4.0D)
                .knockbackResistance(0.5D)
                .movementSpeed(-0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.addComponents(this.animationComponent);
        // Both hooks sit on the inherited continuous component, so they fire when the form starts
        // and when it ends rather than on each use.
        this.continuousComponent.addStartEvent(this::onStart).addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Only the server spawns the forty lumps and plays the sound; the client does nothing
        // here.
        if (entity.m_9236_() instanceof ServerLevel level) {
            GunyoHelper.lumps(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), 40, 0.5D);
            // Only the start plays an animation; the end shows fewer lumps and a different sound.
            this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS, 10);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215716_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Thirty lumps spread by 0.5 around the middle of the user's body as the armour comes
            // off.
            GunyoHelper.lumps(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), 30, 0.5D);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215713_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.GUNYO_CLAY_ARMOUR.get();
    }

    /**
     * Exposes COOLDOWN as a tick count; no code in this class starts a cooldown.
     */
    public float getCooldownTicks() {
        return COOLDOWN;
    }
}
