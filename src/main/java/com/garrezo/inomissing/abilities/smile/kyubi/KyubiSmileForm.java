/*
 * Declares the Kyubi Smile form: a partial morph with its own texture plus two techniques built
 * with the SmileTechnique builder, an area lash and a self guard. The form and both technique
 * cores are static registry objects that exist before declare() is called. declare() then links
 * them, first flagging both techniques as granted elsewhere and then adding the form with those
 * same two techniques under the Kyubi fruit's item id, alongside KyubiHeavyPointAbility.
 */
package com.garrezo.inomissing.abilities.smile.kyubi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Smile form for Kyubi no Kitsune: a partial tails morph plus two techniques
 * that come with the form.
 */
public final class KyubiSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("kyubi_smile_tails",
            () -> new DataMorphInfo("morph.inomissing.kyubi_smile_tails")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/kyubi_smile_tails.png"))
                    .partial());

    /**
     * The builder is started with area(3), and every value here (damage 7, knockback 1.0, key 8,
     * cooldown 180) is passed as a literal, so tuning the lash means editing this chain.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_WHIP = SmileTechnique.register(
            "kyubi_tail_whip", "Tail Whip",
            "The user spins round and the nine tails lash everything around them.",
            SmileTechnique.area(3).damage(7).knockback(1.0F).key(8).cooldown(180)
                    .sound(SoundEvents.f_11943_));

    /**
     * guard(0.6F, 60) and speed(-1.0, 60) take the same 60 as their second argument, so the damage
     * cut and the speed change match the description's short still period.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_COCOON = SmileTechnique.register(
            "kyubi_tail_cocoon", "Tail Cocoon", "The user rolls up in their nine tails and takes much less damage for a short while, without moving.",
            SmileTechnique.self().guard(0.6F, 60).speed(-1.0, 60).key(6).cooldown(400)
                    .sound(SoundEvents.f_12642_));

    private KyubiSmileForm() {}

    /** Registers this form and its techniques for the Kyubi fruit. */
    public static void declare() {
        // These must be the same cores that abilities() receives below, or the form would list a
        // technique without this flag.
        MissingRegistry.grantedElsewhere(TAIL_WHIP, TAIL_COCOON);
        // The form is keyed by the fruit item's registry id, so it is tied to that one fruit.
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE.getId(), KyubiHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(TAIL_WHIP, TAIL_COCOON));
    }
}
