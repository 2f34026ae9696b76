/*
 * Provides passive soot flight by extending FlyAbility and overriding only the particle effect,
 * the height value and the speed that FlyAbility reads. Speed depends on WyHelper.isInCombat for
 * the player, while NPCs get flight through the NpcFlight::flier goal wrapper.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Passive flight as a cloud of soot, based on {@code FlyAbility}; the user moves faster while out
 * of combat.
 */
public class SusuFlyAbility extends FlyAbility {
    /**
     * The same 30 that getHeightDifference returns.
     */
    private static final int CEILING = 30;
    private static final float BASE_SPEED = 0.262F;
    private static final float OUT_OF_COMBAT_BONUS = 0.3F;
    /**
     * Used both as the core's icon and as the display icon set in the constructor.
     */
    private static final ResourceLocation ICON = new ResourceLocation("inomissing", "textures/abilities/susu_hiko.png");
    public static final RegistryObject<AbilityCore<SusuFlyAbility>> INSTANCE = MissingRegistry.registerAbility("susu_hiko", "Susu Hiko", (key, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", key, new Pair[]{ImmutablePair.of("The user turns into a cloud of soot allowing them to fly, the speed is higher while not in combat.", (String) null)});
        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SusuFlyAbility::new).addDescriptionLine(description).addGoalWrapper(NpcFlight::flier).setIcon(ICON).build("inomissing");
    });

    /**
     * Sets the display name from the core's localized name and the display icon to ICON.
     */
    public SusuFlyAbility(AbilityCore<SusuFlyAbility> core) {
        super(core);
        this.setDisplayName(core.getLocalizedName());
        this.setDisplayIcon(ICON);
    }

    public Supplier<ParticleEffect<?>> getParticleEffects() {
        // Soot particles from MissingParticles replace the parent's effect.
        return MissingParticles.SUSU_FLY;
    }

    public int getHeightDifference(Player player) {
        // Fixed at 30 for every player, whatever their state.
        return 30;
    }

    public float getSpeed(Player player) {
        // Out of combat the speed is BASE_SPEED raised by OUT_OF_COMBAT_BONUS: 0.262 × 1.3 =
        // 0.3406, stored as the float 0.34059998; in combat it stays at 0.262.
        return WyHelper.isInCombat(player) ? 0.262F : 0.34059998F;
    }
}
