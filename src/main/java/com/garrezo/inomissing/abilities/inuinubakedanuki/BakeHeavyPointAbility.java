/*
 * Defines the larger of the two bake-danuki forms as a continuous MorphAbility registered as
 * bake_danuki_heavy_point. The registration supplies the description, the icon and a
 * ZoanForms.Hold goal wrapper for mobs, and the constructor fixes the form's stat bonuses.
 * getTransformation ties the ability to the INU_INU_BAKE_DANUKI_HEAVY morph that
 * BakeHelper.isHeavy tests.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BakeHeavyPointAbility extends MorphAbility
{
    /**
     * The goal wrapper lets mobs use the form, with min distance 0 and max 15, the reverse of the
     * walk form's 15 and 0. Having a goal wrapper is not enough for BakeSight.copiable, which
     * still rejects this ability because it is a MorphAbility.
     */
    public static final RegistryObject<AbilityCore<BakeHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("bake_danuki_heavy_point", "Bake-danuki Heavy Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BakeHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.<String, Object[]>of("Transforms the user into a bake-danuki hybrid, whose brush tail writes the leaves.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bake_danuki_heavy_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0).setMaxDistance(15))
                    .build("inomissing"));

    public BakeHeavyPointAbility(AbilityCore<BakeHeavyPointAbility> core)
    {
        super(core);

        // Compared with the walk form this adds more health (20 against 10), punch, armor and
        // toughness, and it alone adds attack speed and knockback resistance, but it moves slower
        // (0.15 against 0.4).
        MorphStats.on(this.statsComponent, INSTANCE, "Bake-danuki Heavy Point").movementSpeed(0.15)
                .health(20.0, AttributeModifier.Operation.ADDITION).punch(12.0)
                .armor(15.0).toughness(4.0).attackSpeed(0.2).knockbackResistance(0.3)
                .jump(1.0).fallResistance(3.0);

        // taking on the form drops any borrowed face
        this.continuousComponent.addStartEvent((entity, ability) ->
        {
            // Acts only when m_5776_ of the entity's m_9236_ is false and ManeLook.worn returns a
            // face; with no face worn there is nothing to take off.
            if (!entity.m_9236_().m_5776_() && ManeLook.worn(entity) != null)
                ManeLook.off(entity);
        });
    }

    @Override
    public MorphInfo getTransformation()
    {
        return MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get();
    }
}
