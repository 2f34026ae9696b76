package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** INK DOUBLE — the user draws a copy of themselves on the ground.
 *  After a short moment it comes to life and stands there for 30 seconds, which means the
 *  monsters that see it attack it instead of the user. When it is destroyed it bursts into
 *  ink and blinds what's near it. Using the ability again dissolves it, and so does water. */
public class InkDoubleAbility extends DrawnCreatureAbility {

    /** 30 seconds. */
    private static final int LIFE = 600;
    /** 20 seconds. */
    private static final float COOLDOWN = 400.0F;

    /**
     * Registered once under "ink_double"; the builder lambda runs with the id and display name and
     * returns the core every instance shares.
     */
    public static final RegistryObject<AbilityCore<InkDoubleAbility>> INSTANCE = MissingRegistry.registerAbility(
        "ink_double",
        "Ink Double",
        (id, name) -> {

            // Each pair becomes one translatable line; the null second half means the line has no
            // extra formatting argument.
            Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user draws a copy of themselves in ink on the ground in front of them. "
                    + "After a short moment it comes to life and stands there under their name, for 30 seconds "
                    + "at most, the monsters that see it attack it instead of the user. When it is "
                    + "destroyed it bursts into ink and blinds everyone near it.", null),
                ImmutablePair.of("Using the ability again dissolves the copy. It also dissolves in water", null));

            // The tooltip reads the same LIFE and COOLDOWN the constructor passes on, so changing
            // either constant keeps the text and the behaviour in step.
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, InkDoubleAbility::new)
                .addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(LIFE),
                    FudeHelper.BRUSH_LINE,
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ink_double.png"))
                .build("inomissing");
        });

    /**
     * 25.0F is passed to the drawn-creature base beside the 600-tick life and the 400-tick
     * cooldown.
     */
    public InkDoubleAbility(AbilityCore<InkDoubleAbility> core) {
        super(core, 25.0F, LIFE, COOLDOWN);
    }

    /**
     * The double stands on the floor rather than where the aim ray stops, looking at most 24
     * blocks down.
     */
    @Override
    protected Vec3 onCanvas(LivingEntity entity, Vec3 sight) {
        // Drop it to the ground under the aimed spot, or keep the spot when no ground is found.
        Vec3 ground = AkumaAim.groundUnder(entity, sight, 24.0);
        // With no ground within reach it is placed at the aimed point itself, even in mid-air.
        return ground != null ? ground : sight;
    }

    /**
     * The unchecked cast holds only while INK_DOUBLE builds an entity that is both an Entity and
     * an InkLiving.
     */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    protected <E extends Entity & InkLiving> E create(ServerLevel level) {
        return (E) MissingMobs.INK_DOUBLE.get().m_20615_(level);
    }
}
