/*
 * Gives Masters one lookup function per inomissing id when register() is called, with claim for
 * entity lookups and claimPlayer for player lookups.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.abilities.hobihobi.HobiHelper;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.abilities.kibikibi.KibiSubjects;
import com.garrezo.inomissing.abilities.petopeto.PetoHelper;
import com.garrezo.inomissing.abilities.utauta.UtaDreams;
import com.garrezo.inomissing.entities.ToyEntity;

import net.minecraft.resources.ResourceLocation;

public final class MissingMasters {
    private MissingMasters() {
    }

    public static void register() {
        Masters.claim(new ResourceLocation("inomissing", "kibi_servant"), KibiHelper::masterOf);
        // Yields null for any entity that is not a ToyEntity; the player lookup under the same
        // hobi_toy id likewise yields null unless HobiHelper.isToy holds.
        Masters.claim(new ResourceLocation("inomissing", "hobi_toy"), entity ->
                entity instanceof ToyEntity toy ? toy.getMaker() : null);
        Masters.claim(new ResourceLocation("inomissing", "uta_puppet"), UtaDreams::singerOf);

        Masters.claimPlayer(new ResourceLocation("inomissing", "peto_collar"), PetoHelper::masterOf);
        Masters.claimPlayer(new ResourceLocation("inomissing", "hobi_toy"), player ->
                HobiHelper.isToy(player) ? HobiHelper.makerOf(player) : null);
        Masters.claimPlayer(new ResourceLocation("inomissing", "kibi_subject"), KibiSubjects::lordOf);
    }
}
