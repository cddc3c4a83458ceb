// Stand-in for the Firebase Firestore Kotlin extensions: toObject<T>() maps a document onto T.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot

inline fun <reified T : Any> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
