package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.api.races.AkumaBody;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * <p>
 * Shared machinery for the Inu Inu no Mi: Model Cerberus set: form and awakening checks,
 * unlock registration and the aliases for the renamed forms.
 */
public final class CerberusHelper {

    /** Either Cerberus form, heavy point or walk point, must be active. */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(MissingMorphs.INU_INU_CERBERUS_HEAVY, MissingMorphs.INU_INU_CERBERUS_WALK);

    /** Only the {@link com.garrezo.inomissing.abilities.inuinucerberus.CerberusWalkPointAbility beast} form. */
    public static final Ability.ICanUseEvent BEAST = MorphGates.requiring(MissingMorphs.INU_INU_CERBERUS_WALK);

    /** The user's fruit must be awakened. */
    public static final Ability.ICanUseEvent AWAKENED = CerberusHelper::requiresAwakened;

    /**
     * Only static members, so there are no instances.
     */
    private CerberusHelper() {}

    /** Whether the fruit is the Model Cerberus, whatever form it is finished in. */
    public static boolean hasFruit(LivingEntity entity) {
        // Matches on the fruit item's registry id, so the result does not depend on which form is
        // active.
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_CERBERUS.getId());
    }

    /** Whether the heavy point hybrid morph is active. */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_CERBERUS_HEAVY.get().isActive(entity);
    }

    /** Whether the walk point beast morph is active. */
    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.INU_INU_CERBERUS_WALK.get().isActive(entity);
    }

    /** Whether the user's devil fruit is awakened. */
    public static boolean isAwakened(LivingEntity entity) {
        // An entity with no devil fruit capability counts as not awakened.
        return DevilFruitCapability.get(entity).map(IDevilFruit::hasAwakenedFruit).orElse(false);
    }

    /**
     * On failure it returns a translatable message, so the player sees why the ability was
     * refused.
     */
    private static Result requiresAwakened(LivingEntity entity, IAbility ability) {
        return isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit"));
    }

    /** Picks {@code beastValue} in the beast form, {@code value} otherwise. */
    public static float pick(LivingEntity entity, float value, float beastValue) {
        // Any state other than the beast form, including no form at all, gets the non-beast value.
        return isBeast(entity) ? beastValue : value;
    }

    /** Unlock check: the Model Cerberus fruit must have awakened. */
    public static AbilityCore.ICanUnlock afterAwakening() {
        // Unlocking waits on the awakening of this fruit item, not on whatever fruit the player
        // holds.
        return player -> Awakenings.canUnlock(player, MissingItems.INU_INU_NO_MI_MODEL_CERBERUS);
    }

    /** Marks the awakening abilities, rechecks their unlocks for fruit holders and declares the hybrid body. */
    public static void register() {
        // The same three abilities are listed in both arrays, so any new awakening ability has to
        // be added to both.
        Awakenings.mark(new RegistryObject[]{BlackFlameFangsAbility.INSTANCE, SmokeLeashAbility.INSTANCE,
                FlyingPackAbility.INSTANCE});
        // Players holding the fruit get these gated unlocks checked again, so an awakening reached
        // later still grants them.
        GatedUnlocks.recheck(player -> hasFruit(player),
                new Supplier[]{BlackFlameFangsAbility.INSTANCE, SmokeLeashAbility.INSTANCE, FlyingPackAbility.INSTANCE});
        // Entities outside the heavy form get null, which leaves their body shape to other
        // declarations.
        AkumaBody.declare(entity -> isHeavy(entity) ? HYBRID_BODY : null);
    }

    /** Keeps ids saved under the old Hellhound names resolving to the renamed forms. */
    public static void aliasHellhound(RegisterEvent event) {
        // Aliases are only added when the event's registry is a ForgeRegistry; any other registry
        // is left alone.
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())) {
                // Old ability ids from saves map onto the new ones: the plain hellhound id goes to
                // walk point and the heavy one to heavy point.
                registry.addAlias(id("hellhound_point"), id("cerberus_walk_point"));
                registry.addAlias(id("hellhound_heavy_point"), id("cerberus_heavy_point"));
            } else if (event.getRegistryKey().equals(MissingRegistry.MORPHS.getRegistryKey())) {
                // The morph ids are aliased the same way, so a morph stored in a save still
                // resolves after the rename.
                registry.addAlias(id("inu_inu_cerberus_hellhound"), id("inu_inu_cerberus_walk"));
                registry.addAlias(id("inu_inu_cerberus_hellhound_heavy"), id("inu_inu_cerberus_heavy"));
            }
        }
    }

    /**
     * Every alias id lives in the inomissing namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("inomissing", path);
    }

    /** Body shape used while the heavy point hybrid is active. */
    public static final AkumaBody.Shape HYBRID_BODY = AkumaBody.Shape.MAN.chest(3.0F, 1.5F)
                                                                     .waist(1.0F, 1.0F);

}
