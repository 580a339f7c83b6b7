/*
 * Process-wide access point for the repositories. One DataManager is created eagerly when the
 * class loads, and each getter returns the shared INSTANCE field of a repository class, so every
 * screen that asks gets the same repository object rather than a new one.
 */
package com.pelribex.ecom.data;

import com.pelribex.ecom.data.network.Repository.CartRepository;
import com.pelribex.ecom.data.network.Repository.CategoryMeta;
import com.pelribex.ecom.data.network.Repository.SignupRepo;

/**
 * Hands the screens their repositories.
 */
public class DataManager {
    /**
     * Created once, when the class is initialised, so getInstance needs no null check or locking.
     */
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public SignupRepo getSignupService() {
        return SignupRepo.INSTANCE;
    }

    public CategoryMeta getCategoryService() {
        return CategoryMeta.INSTANCE;
    }

    public CartRepository getCartRepo() {
        return CartRepository.INSTANCE;
    }
}
