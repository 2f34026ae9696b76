/*
 * Grants propelled flight only while FlyingBookAbility.isRiding holds for the user. The
 * constructor adds a can-use check that fails otherwise, and the overrides set the speed cap,
 * acceleration and height difference used by PropelledFlightAbility. The ability is hidden and
 * passive, and NPCs get it through the NpcFlight::hop goal wrapper.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Buku Buku no Mi — Book Flight. Hidden passive that lets the user fly with
 * {@link PropelledFlightAbility} while riding the book from
 * {@link FlyingBookAbility}.
 */
public class BookFlightAbility extends PropelledFlightAbility {
    public static final RegistryObject<AbilityCore<BookFlightAbility>> INSTANCE = MissingRegistry.registerAbility("buku_flight", "Book Flight", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.<String, String>of("While standing on the Flying Book the user can fly, until they have no more stamina", null));
        return new AbilityCore.Builder<BookFlightAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BookFlightAbility::new)
                .addDescriptionLine(description)
                .setHidden()
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_flying_book.png"))
                .addGoalWrapper(NpcFlight::hop)
                .build("inomissing");
    });

    public BookFlightAbility(AbilityCore<BookFlightAbility> core) {
        super(core);
        // This check is the only gate added here, and it fails with a null message whenever
        // FlyingBookAbility.isRiding is false.
        this.addCanUseCheck((entity, ai) -> FlyingBookAbility.isRiding(entity) ? Result.success() : Result.fail(null));
    }

    /**
     * Speed and acceleration both switch on entity.m_20142_(): they are 0.75 and 0.005 when it
     * holds, and 0.5 and 0.0035 otherwise.
     */
    public float getMaxSpeed(LivingEntity entity) {
        return entity.m_20142_() ? 0.75F : 0.5F;
    }

    protected float getAcceleration(LivingEntity entity) {
        return entity.m_20142_() ? 0.005F : 0.0035F;
    }

    /**
     * A fixed 128 for every entity.
     */
    protected int getHeightDifference(LivingEntity entity) {
        return 128;
    }
}
